/*
 * Holds the change-password form fields and a busy flag, and works out whether submitting is
 * allowed.
 */
package net.lanlatia.odinn.users.presentation.change_password

data class ChangePasswordState(
    val oldPassword: String = "",
    val newPassword: String = "",
    val repeatNewPassword: String = "",
    val isChangingPassword: Boolean = false,
) {
    /**
     * Example: old "a", new "b", repeat "b" and idle gives true, while new "a" gives false.
     */
    val isChangePasswordEnabled: Boolean
        get() = oldPassword.isNotBlank() &&
        newPassword != oldPassword &&
        newPassword.isNotBlank() && newPassword == repeatNewPassword && !isChangingPassword
}
