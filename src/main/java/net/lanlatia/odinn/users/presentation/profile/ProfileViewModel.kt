/*
 * Backs the profile screen by gathering the user's rating, current user, remaining command count
 * and working time into one ProfileState. Loading runs once at construction, and refresh reruns
 * the same path under its own refreshing flag. Working time loads last and uses whichever interval
 * is in state at that moment.
 */
package net.lanlatia.odinn.users.presentation.profile

import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.get
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.common.presentation.BaseViewModel
import net.lanlatia.odinn.users.domain.repository.UserRepository
import net.lanlatia.odinn.users.presentation.profile.model.WorkingTimeUi
import net.lanlatia.odinn.users.services.UserService

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val commandsRepository: CommandsRepository,
    private val userService: UserService,
    private val userRepository: UserRepository
): BaseViewModel<ProfileState>(ProfileState()) {

    init {
        viewModelScope.launch {
            updateState { copy(isLoading = true) }
            loadProfile()
            updateState { copy(isLoading = false) }
        }
    }

    private suspend fun loadProfile() {
        // A failed rating request gives null, which is stored as 0.0 below.
        val rating = userService.getUserRating().get()?.rating
        // Reads one snapshot of each value; later changes to these flows do not reach this state.
        val user = userService.currentUser.value

        val count = commandsRepository.commandsRemaining.value.toInt()

        updateState { copy(
            rating = rating ?: 0.0,
            activeCommandsCount = count,
            user = user
        ) }

        loadWorkingTime()
    }

    fun refresh() {
        viewModelScope.launch {
            updateState { copy(isRefreshing = true) }
            loadProfile()
            updateState { copy(isRefreshing = false) }
        }
    }

    fun changeWorkingTimeInterval(interval: WorkingTimeUi) {
        updateState {
            copy(currentInterval = interval)
        }
        // The interval is written first, so loadWorkingTime reads the new one from state.
        viewModelScope.launch {
            loadWorkingTime()
        }
    }

    private suspend fun loadWorkingTime() {
        updateState { copy(isWorkingTimeLoading = true) }
        val time = userRepository.getWorkingTime(state.currentInterval.workingTimeInterval).get()
        // If the request fails or has no seconds, the previous value stays.
        time?.workingTimeSeconds?.let { seconds ->
            updateState {
                copy(workingTimeSeconds = seconds)
            }
        }
        updateState { copy(isWorkingTimeLoading = false) }
    }
}
