/*
 * Loads one brigade, chosen by the id in the saved navigation arguments, together with the users
 * it can use, and keeps editable copies of its name, notes, brigadier and worker set in screen
 * state. The change handlers only rewrite those copies. Nothing is sent until onSaveUpdatedBrigade
 * checks that the brigadier is among the workers and that the name is filled in. It then builds an
 * update request from the loaded brigade plus the edited fields. Success emits a back-navigation
 * event, and load or save failures appear as notifications.
 */
package net.lanlatia.odinn.brigades.presentation.details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.get
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import java.util.UUID
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.BaseViewModel
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.process.common.data.model.ApiBrigades
import net.lanlatia.odinn.process.common.data.model.ApiUpdateBrigadeRequest
import net.lanlatia.odinn.process.common.data.model.ApiUser
import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository

@HiltViewModel
class BrigadeDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val processRepository: ProcessRepository,
    private val notificationsService: NotificationsService,
) : BaseViewModel<BrigadesDetailState>(BrigadesDetailState()) {

    /**
     * checkNotNull throws IllegalStateException during construction if the "brigadeId" argument is
     * absent.
     */
    private val brigadeId: UUID = checkNotNull(savedStateHandle["brigadeId"])

    init {
        // Runs once per view model instance, so the data is loaded a single time for as long as
        // the instance lives.
        initData()
    }

    private fun initData() {
        viewModelScope.launch {
            updateState { it.copy(isLoading = true) }
            // Available users are fetched first, then the brigade, one after the other in the same
            // coroutine.
            val availableUsers = processRepository.getAvailableUsers()

            val brigadeResult = processRepository.getBrigade(brigadeId)
            // On failure the user is notified, but the code below still runs with a null brigade,
            // so name and notes become empty strings and the worker set becomes empty.
            brigadeResult.onFailure { error ->
                notificationsService.sendNotification(
                    R.string.error_couldnt_update_brigade,
                    error.message.orEmpty()
                )
            }
            val currentBrigade = brigadeResult.get()
            // Brigade workers are converted to ApiUser so the brigadier, the worker set and the
            // available users all share one type for the handlers and the save request.
            val currentBrigadier = currentBrigade?.master?.let { worker ->
                with(ApiBrigades.ApiBrigadesWorker) { worker.convertToApiUser() }
            }
            val currentWorkers = currentBrigade?.workers?.map { worker ->
                with(ApiBrigades.ApiBrigadesWorker) { worker.convertToApiUser() }
            } ?: emptyList()

            updateState {
                it.copy(
                    users = availableUsers,
                    brigadeDetail = currentBrigade,
                    currentBrigadeName = currentBrigade?.name.orEmpty(),
                    currentNotes = currentBrigade?.notes.orEmpty(),
                    currentBrigadier = currentBrigadier,
                    currentWorkers = currentWorkers.toSet(),
                )
            }
            // Loading is cleared in a second update, after the loaded data has been applied.
            updateState { it.copy(isLoading = false) }
        }
    }

    fun onBrigadeNameChanged(name: String) {
        updateState {
            it.copy(currentBrigadeName = name)
        }
    }

    fun onNotesChanged(note: String) {
        updateState {
            it.copy(currentNotes = note)
        }
    }

    /**
     * Selecting a brigadier also adds them to the workers, so the save check passes. For example,
     * workers {A} and selecting B gives brigadier B and workers {A, B}. Passing null clears the
     * brigadier and leaves the workers as they are.
     */
    fun onBrigadierSelected(user: ApiUser?) {
        val currentWorkers = state.currentWorkers.toMutableList()
        if (user != null) {
            currentWorkers.add(user)
        }
        updateState {
            it.copy(
                currentBrigadier = user,
                currentWorkers = currentWorkers.toSet()
            )
        }
    }

    fun onAddWorker(worker: ApiUser) {
        // Adding a worker already in the set changes nothing.
        val currentWorkers = state.currentWorkers.toMutableSet()
        currentWorkers.add(worker)
        updateState {
            it.copy(currentWorkers = currentWorkers)
        }
    }

    /**
     * Removing the current brigadier from the workers leaves currentBrigadier set, so a later save
     * stops at the brigadier-in-list notification.
     */
    fun onWorkerChipRemove(worker: ApiUser) {
        val currentWorkers = state.currentWorkers.toMutableSet()
        currentWorkers.remove(worker)
        updateState {
            it.copy(currentWorkers = currentWorkers)
        }
    }

    fun onSaveUpdatedBrigade() {
        // Membership is checked by id, not by whole ApiUser equality.
        val selectedWorkersId = state.currentWorkers.map { it.id }.toSet()
        // Int.MIN_VALUE stands in for a missing brigadier id
        val selectedBrigadierId = state.currentBrigadier?.id ?: Int.MIN_VALUE
        val isBrigadierInList = selectedWorkersId.contains(selectedBrigadierId)
        val isNameEmpty     = state.currentBrigadeName.isEmpty()
        // The brigadier check comes first, so if both checks fail only its notification is shown.
        when {
            !isBrigadierInList -> notificationsService.sendNotification(
                title = R.string.title_create_brigade,
                body = R.string.notification_non_of_worker_is_brigadier
            )

            isNameEmpty -> notificationsService.sendNotification(
                title = R.string.title_create_brigade,
                body = R.string.notification_field_name_is_obligatory
            )

            else -> {
                viewModelScope.launch {
                    // If no brigade was loaded, save does nothing and isLoading stays unchanged.
                    val brigadeToUpdate = state.brigadeDetail ?: return@launch
                    updateState { it.copy(isLoading = true) }
                    // Fields the screen does not edit are copied from the loaded brigade, with
                    // missing strings sent as "". masterId prefers the edited brigadier and falls
                    // back to the stored masterId.
                    val request = ApiUpdateBrigadeRequest(
                        authorId = brigadeToUpdate.authorId ?: Int.MIN_VALUE,
                        companyId = brigadeToUpdate.companyId ?: "",
                        createdAt = brigadeToUpdate.createdAt ?: "",
                        id = brigadeToUpdate.id,
                        master = state.currentBrigadier,
                        masterId = state.currentBrigadier?.id ?: brigadeToUpdate.masterId ?: Int.MIN_VALUE,
                        name = state.currentBrigadeName,
                        notes = state.currentNotes,
                        workers = state.currentWorkers.toList().map { worker ->
                            val isBrigadier = state.currentBrigadier?.let { it.id == worker.id }
                            // A worker is flagged isMaster only when its id equals the brigadier's
                            // id; with no brigadier, every worker gets false.
                            worker.copy(isMaster = isBrigadier == true)
                        }
                    )
                    processRepository.updateBrigade(
                        id = brigadeToUpdate.id,
                        body = request
                    )
                        .onSuccess {
                            // isLoading stays true on success, because only the failure branch
                            // clears it.
                            events.offerEvent(BrigadeUpdateUiEvents.NavigateBack)
                        }
                        .onFailure { error ->
                            updateState { it.copy(isLoading = false) }
                            notificationsService.sendNotification(
                                R.string.error_couldnt_update_brigade,
                                error.message.orEmpty()
                            )
                        }
                }
            }
        }
    }
}
