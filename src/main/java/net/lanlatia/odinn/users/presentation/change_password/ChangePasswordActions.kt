/*
 * Bundles the change-password screen's callbacks. Each one defaults to a no-op, so a caller passes
 * only those it handles.
 */
package net.lanlatia.odinn.users.presentation.change_password

data class ChangePasswordActions(
    val onBackClicked: () -> Unit = {},
    val onOldPasswordChanged: (String) -> Unit = {},
    val onNewPasswordChanged: (String) -> Unit = {},
    val onRepeatNewPasswordChanged: (String) -> Unit = {},
    val onChangePasswordClicked: () -> Unit = {},
)
