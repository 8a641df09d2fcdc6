/*
 * Holds immutable profile state whose defaults describe the first load, before any user or figures
 * exist.
 */
package net.lanlatia.odinn.users.presentation.profile

import net.lanlatia.odinn.users.data.model.ApiUser
import net.lanlatia.odinn.users.presentation.profile.model.DefaultWorkingTime
import net.lanlatia.odinn.users.presentation.profile.model.WorkingTimeUi

data class ProfileState(
    val rating: Double = 0.0,
    val activeCommandsCount: Int = 0,
    val user: ApiUser? = null,
    val workingTimeSeconds: Int = 0,
    val currentInterval: WorkingTimeUi = WorkingTimeUi.Default(DefaultWorkingTime.MONTH),
    val isLoading: Boolean = true,
    val isWorkingTimeLoading: Boolean = true,
    val isRefreshing: Boolean = false
)
