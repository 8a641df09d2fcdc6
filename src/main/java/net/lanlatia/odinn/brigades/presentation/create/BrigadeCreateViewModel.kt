/*
 * Backs a brigade-creation form: it loads the available users on start, and form callbacks edit
 * the name, notes, brigadier and worker set held in the shared state through updateState. On
 * create, it first checks that the brigadier is among the selected workers and that the name is
 * not empty, showing a notification if either check fails. Otherwise it sends the brigade to the
 * repository and emits a navigate-back event on success.
 */
package net.lanlatia.odinn.brigades.presentation.create

import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.BaseViewModel
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.process.common.data.model.ApiUser
import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository

@HiltViewModel
class BrigadeCreateViewModel @Inject constructor(
    private val processRepository: ProcessRepository,
    private val notificationsService: NotificationsService
) : BaseViewModel<BrigadeCreateState>(BrigadeCreateState()) {

    init {
        viewModelScope.launch {
            updateState { copy(isLoading = true) }
            loadInitialData()
            updateState { copy(isLoading = false) }
        }
    }

    /**
     * With exactly one available user, that user is preselected as both brigadier and sole worker;
     * with zero or several users, both selections stay null.
     */
    private suspend fun loadInitialData() {
        val availableUsers = processRepository.getAvailableUsers()
        updateState {
            copy(
                users = availableUsers,
                selectedBrigadier = if (availableUsers.size == 1) availableUsers.firstOrNull() else null,
                selectedWorkers = if (availableUsers.size == 1) availableUsers.toSet() else null,
            )
        }
    }

    /**
     * Choosing a brigadier also adds them to the workers, and a previously chosen brigadier stays
     * in the workers. Passing null clears the brigadier but leaves the workers unchanged.
     */
    fun onBrigadierSelected(user: ApiUser?) {
        val mutableSet = (state.selectedWorkers?: setOf()).toMutableList()
        if (user != null) {
            mutableSet.add(user)
        }
        
        updateState { copy(selectedBrigadier = user, selectedWorkers = mutableSet.toSet()) }
    }
    
    fun onBrigadeNameChanged(input: String) {
        updateState { copy(brigadeName = input) }
    }
    
    fun onNotesChanged(input: String) {
        updateState { copy(notes = input) }
    }
    
    fun onAddWorker(worker: ApiUser) {
        val mutableSet = (state.selectedWorkers?: setOf()).toMutableSet()
        mutableSet.add(worker)
        updateState { copy(selectedWorkers = mutableSet) }
    }
    
    /**
     * Removing the brigadier's chip leaves selectedBrigadier set, so the create check below then
     * reports that no worker is the brigadier.
     */
    fun onWorkerChipRemove(worker: ApiUser) {
        val mutableSet = (state.selectedWorkers?: setOf()).toMutableSet()
        mutableSet.remove(worker)
        updateState { copy(selectedWorkers = mutableSet) }
    }
    
    fun onCreateBrigadeClicked() {
        val brigadierId = state.selectedWorkers?.map { it.id }?.toSet() ?: setOf<Int>()
        // With no brigadier selected, Int.MIN_VALUE is looked up in the worker ids instead of a
        // real id.
        val brigadierIdNew = state.selectedBrigadier?.id ?: Int.MIN_VALUE
        
        // validate brigadier & non empty name
        val isBrigadierIsInWorkers = brigadierId.contains(brigadierIdNew)
        val isBrigadeNameEmpty = state.brigadeName.isEmpty()
        // The brigadier check runs first, so each click shows at most one notification.
        if (!isBrigadierIsInWorkers) {
            notificationsService.sendNotification(
                R.string.title_create_brigade,
                R.string.notification_non_of_worker_is_brigadier
            )
        } else if (isBrigadeNameEmpty) {
            notificationsService.sendNotification(
                R.string.title_create_brigade,
                R.string.notification_field_name_is_obligatory
            )
        } else {
            viewModelScope.launch {
                updateState { copy(isLoading = true) }
                // Each worker is sent with isMaster true only when its id equals the brigadier's
                // id, e.g. workers 3 and 7 with brigadier 7 give false and true.
                val apiResult = processRepository.addBrigade(
                    name = state.brigadeName,
                    notes = state.notes,
                    // Checked above: the brigadier is among the workers, so one is selected.
                    master = state.selectedBrigadier!!,
                    workers = (state.selectedWorkers ?: setOf()).toList().map { it.copy(isMaster = (it.id == state.selectedBrigadier?.id)) }
                )
                // On success isLoading stays true while the screen navigates back. On failure it
                // is reset, and the error's message is shown, or an empty string when there is
                // none.
                apiResult.onSuccess {
                    events.offerEvent(BrigadeCreateUiEvents.NavigateBack)
                }.onFailure {
                    updateState { copy(isLoading = false) }
                    notificationsService.sendNotification(
                        R.string.error_couldnt_create_brigade,
                        it.message ?: ""
                    )
                }
            }
        }
    }
}
