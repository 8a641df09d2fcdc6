/*
 * Backs a screen that shows one command inside a project. It loads the user list once at creation,
 * then polls project details every ten seconds and picks the command out by id. Each user action
 * reads an id from the current state and calls the repository inside viewModelScope. On success
 * most actions restart polling so fresh data arrives at once; on failure they send an error
 * notification. Actions return early while no command is in state, so loadData must have produced
 * a successful poll first.
 */
package net.lanlatia.odinn.process.details_command.presentation

import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.BaseViewModel
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.process.common.data.model.ApiCommand
import net.lanlatia.odinn.process.common.data.model.ApiProject
import net.lanlatia.odinn.process.common.data.model.ApiUser
import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository

@HiltViewModel
class CommandDetailsViewModel @Inject constructor(
    private val repository: ProcessRepository,
    private val notificationsService: NotificationsService
) :
    BaseViewModel<CommandDetailsState>(CommandDetailsState()) {

    companion object {
        /**
         * Ten seconds, expressed in milliseconds because delay takes milliseconds.
         */
        private const val POLLING_DELAY = 10 * 1000L
    }

    /**
     * The single running poll loop, replaced every time pollData runs.
     */
    private var pollingJob: Job? = null

    init {
        getUsers()
    }

    fun loadData(projectId: String, commandId: String) {
        // A malformed id makes UUID.fromString throw IllegalArgumentException out of loadData
        // instead of showing a notification.
        val parsedProcessId: UUID = UUID.fromString(projectId)
        val parsedCommandId: UUID = UUID.fromString(commandId)

        pollData(parsedProcessId, parsedCommandId)
    }

    private fun pollData(processId: UUID, commandId: UUID) {
        // Cancelling first keeps only one loop alive; without it, each refresh would add another
        // loop fetching in parallel.
        pollingJob?.cancel()
        pollingJob = flow {
            // The first fetch happens at once, then repeats every POLLING_DELAY until the job is
            // cancelled or viewModelScope ends.
            while (true) {
                val process = repository.getProjectDetails(processId)
                emit(process)
                delay(POLLING_DELAY)
            }
        }.onEach { either ->
            either.onSuccess { project ->
                updateState {
                    // Setting isUpdating to false here ends the busy state set by refreshData once
                    // the restarted loop gets data. The command becomes null if its id is no
                    // longer found in the project.
                    copy(
                        project = project,
                        command = getCommand(project, commandId),
                        isUpdating = false
                    )
                }
            }
            // A failure does not end the loop, so the next fetch still happens after the delay,
            // and isUpdating is left as it was.
            either.onFailure { error -> showError(error) }
        }.launchIn(viewModelScope)
    }

    fun getCommand(
        project: ApiProject,
        commandId: UUID
    ): ApiCommand? {
        // Null task lists or null command lists count as empty. If tasks A and B both hold a
        // command with this id, the one from B is returned because lastOrNull keeps the final
        // match. The result is null when nothing matches.
        return project.tasks?.map { it.commands ?: emptyList() }
            .orEmpty()
            .flatten()
            .lastOrNull { it.id == commandId }
    }

    private fun refreshData() {
        // Both ids come from the last successful poll, so this does nothing before data has
        // loaded.
        val projectId = state.project?.id ?: return
        val commandId = state.command?.id ?: return

        updateState { copy(isUpdating = true) }

        // Restarting the loop fetches immediately rather than waiting out the rest of the
        // ten-second delay.
        pollData(projectId, commandId)
    }

    /**
     * Launched from init, so it runs independently of polling.
     */
    private fun getUsers() = viewModelScope.launch {
        repository.getAllUsers().let { users ->
            updateState { copy(users = users) }
        }
    }

    fun changeUser(user: ApiUser) {
        val commandId = state.command?.id ?: return

        viewModelScope.launch {
            repository.changeUser(commandId, user)
                .onSuccess { refreshData() }
                .onFailure { error ->
                    showError(error)
                }
        }
    }

    private fun showError(error: Throwable) {
        // An exception without a message produces an empty notification body.
        notificationsService.sendNotification(R.string.error, error.message ?: "")
    }

    fun revokeCommand() {
        val commandId = state.command?.id ?: return

        viewModelScope.launch {
            updateState { copy(isUpdating = true) }
            repository.revokeCommand(commandId)
                .onSuccess { refreshData() }
                .onFailure { error ->
                    showError(error)
                }
            // This runs after either branch as soon as the call returns, which can be before the
            // fetch started by refreshData delivers; that poll sets isUpdating to false again when
            // it lands.
            updateState { copy(isUpdating = false) }
        }
    }

    fun cancelCommand() {
        val commandId = state.command?.id ?: return

        viewModelScope.launch {
            updateState { copy(isUpdating = true) }
            repository.cancelCommand(commandId)
                .onSuccess { refreshData() }
                .onFailure { error ->
                    showError(error)
                }
            updateState { copy(isUpdating = false) }
        }
    }

    fun confirmCommand() {
        val commandId = state.command?.id ?: return

        viewModelScope.launch {
            updateState { copy(isUpdating = true) }
            // On success this leaves the screen through NavigateBack instead of refreshing.
            repository.confirmCommand(commandId)
                .onSuccess { events.offerEvent(CommandDetailsEvents.NavigateBack) }
                .onFailure { error ->
                    showError(error)
                }
            updateState { copy(isUpdating = false) }
        }
    }

    fun completeCommand() {
        val commandId = state.command?.id ?: return

        viewModelScope.launch {
            updateState { copy(isUpdating = true) }
            // This calls the same repository.confirmCommand as confirmCommand; the only difference
            // is that it refreshes on success instead of navigating back.
            repository.confirmCommand(commandId)
                .onSuccess { refreshData() }
                .onFailure { error ->
                    showError(error)
                }
            updateState { copy(isUpdating = false) }
        }
    }

    fun notConfirmCommand() {
        val commandId = state.command?.id ?: return

        viewModelScope.launch {
            updateState { copy(isUpdating = true) }
            repository.notConfirmCommand(commandId)
                .onSuccess { refreshData() }
                .onFailure { error ->
                    showError(error)
                }
            updateState { copy(isUpdating = false) }
        }
    }

    fun confirmQuantifiable() {
        val confirmationId = state.command?.confirmationId ?: return

        viewModelScope.launch {
            updateState { copy(isUpdating = true) }
            // Sends 0f as the confirmation value.
            repository.editConfirmation(confirmationId, 0f)
                .onSuccess { refreshData() }
                .onFailure { error ->
                    showError(error)
                }
            updateState { copy(isUpdating = false) }
        }
    }

    fun editQuantifiable(data: Float) {
        val confirmationId = state.command?.confirmationId ?: return
        // The current value is required because the repository receives a difference, not the new
        // value.
        val currValue = state.command?.confirmation?.quantifiableCurrentValue ?: return

        viewModelScope.launch {
            updateState { copy(isUpdating = true) }
            // Sends the change, not the target: entering 7 when the current value is 5 sends 2,
            // and entering 3 sends -2.
            repository.editConfirmation(confirmationId, data - currValue)
                .onSuccess { refreshData() }
                .onFailure { error ->
                    showError(error)
                }
            updateState { copy(isUpdating = false) }
        }
    }

    fun changeRating(rating: Int) {
        // The rating is passed through to the repository without a range check here.
        val id = state.command?.id ?: return

        viewModelScope.launch {
            updateState { copy(isUpdating = true) }
            repository.rateCommand(id, rating)
                .onSuccess { refreshData() }
                .onFailure { error ->
                    showError(error)
                }
            updateState { copy(isUpdating = false) }
        }
    }
}
