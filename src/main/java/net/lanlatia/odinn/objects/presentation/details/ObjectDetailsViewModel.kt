/*
 * Loads one object and its logs by the id passed in through saved navigation state, and publishes
 * them through BaseViewModel's state updates. Loading starts once from init and runs in
 * viewModelScope. On failure it sends an error notification and leaves the object and logs unset.
 */
package net.lanlatia.odinn.objects.presentation.details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.BaseViewModel
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository

@HiltViewModel
class ObjectDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val processRepository: ProcessRepository,
    private val notificationsService: NotificationsService
) : BaseViewModel<ObjectDetailState>(ObjectDetailState()) {
    /**
     * checkNotNull throws IllegalStateException while the view model is built if no objectId
     * argument was passed.
     */
    val objectId: UUID = checkNotNull(savedStateHandle.get<UUID>("objectId"))

    init {
        initData()
    }

    private fun initData() {
        viewModelScope.launch {
            updateState { it.copy(isLoading = true) }
            val objectDetailsResult = processRepository.getObject(objectId)
            if (objectDetailsResult is Ok) {
                val objectDetail = objectDetailsResult.value
                // Logs are fetched only after the object loads, and both go into the state in one
                // update.
                val objectLogs = processRepository.getObjectLogs(objectId)
                updateState { state -> state.copy(objectDetail = objectDetail, objectLogs = objectLogs) }
            }
            if (objectDetailsResult is Err) {
                // On Err the earlier object and logs stay as they were.
                notificationsService.sendNotification(R.string.error, objectDetailsResult.error.message ?: "")
            }
            // This runs after either branch, so loading stops whether the fetch succeeded or
            // failed.
            updateState { it.copy(isLoading = false) }
        }
    }

}
