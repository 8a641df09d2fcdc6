/*
 * Groups the profile callbacks into one value; each defaults to a no-op, so callers override only
 * what they need.
 */
package net.lanlatia.odinn.users.presentation.profile

import net.lanlatia.odinn.users.presentation.profile.model.WorkingTimeUi

data class ProfileActions(
    val onCommandsClicked: () -> Unit = {},
    val onIntervalChanged: (WorkingTimeUi) -> Unit = {},
    val onBackClicked: () -> Unit = {},
    val onChangePasswordClicked: () -> Unit = {}
)
