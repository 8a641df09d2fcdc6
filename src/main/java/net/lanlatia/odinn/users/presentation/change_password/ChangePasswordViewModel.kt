/*
 * Drives the change-password screen. The three text callbacks copy typed values into the state.
 * The submit callback sends them for the current user, sets the busy flag around the request and
 * reports failures as a notification.
 */
package net.lanlatia.odinn.users.presentation.change_password

import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.BaseViewModel
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.users.domain.repository.UserRepository
import net.lanlatia.odinn.users.services.UserService

@HiltViewModel
class ChangePasswordViewModel @Inject constructor(
    private val userService: UserService,
    private val userRepository: UserRepository,
    private val notificationsService: NotificationsService,
) : BaseViewModel<ChangePasswordState>(
    initialState = ChangePasswordState(),
) {

    fun onChangePasswordClicked(onSuccess: () -> Unit) {
        viewModelScope.launch {
            // With no current user the coroutine stops before the busy flag is set, so nothing is
            // sent and onSuccess is not called.
            val user = userService.currentUser.value ?: return@launch
            updateState { copy(isChangingPassword = true) }
            // The passwords are read from the state as it stands when the request starts.
            userRepository.changePassword(
                id = user.id,
                newPassword = state.newPassword,
                oldPassword = state.oldPassword,
            )
                .onSuccess { onSuccess() }
                .onFailure { throwable ->
                    notificationsService.sendNotification(R.string.error, throwable.message.orEmpty())
                }
            // This runs after either outcome, so the form unlocks again after a failure. On
            // success, onSuccess has already run before this reset.
            updateState { copy(isChangingPassword = false) }
        }
    }

    fun onOldPasswordChanged(password: String) {
        updateState { copy(oldPassword = password) }
    }

    fun onNewPasswordChanged(password: String) {
        updateState { copy(newPassword = password) }
    }

    fun onRepeatNewPasswordChanged(password: String) {
        updateState { copy(repeatNewPassword = password) }
    }
}
