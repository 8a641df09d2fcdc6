/*
 * Wear OS view model that starts sensor collection when the command in progress asks for a
 * sensor-based ML confirmation, and submits that confirmation when the user taps confirm. The init
 * block watches the shared command state and the repository's in-progress flag, handing a remote
 * model to the delegate. onConfirmClicked stops receiving, asks the delegate to confirm, then
 * stores the outcome. isConfirming marks a confirmation under way, and onCleared disposes the
 * delegate.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.wearos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.lanlatia.odinn.commands.data.LocalCommandState
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.machine_learning.sensors.services.SensorsCommandDelegate
import net.lanlatia.odinn.machine_learning.sensors.services.analyzer.SensorModel
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.templates.data.model.ConfirmationType
import java.util.UUID
import javax.inject.Inject

@HiltViewModel
class SensorsWearOsConfirmationViewModel @Inject constructor(
    private val commandsRepository: CommandsRepository,
    internal val sensorsCommandDelegate: SensorsCommandDelegate,
    private val notificationsService: NotificationsService
) : ViewModel() {

    /**
     * Set to true only while the coroutine launched by onConfirmClicked runs, so the UI can
     * reflect an ongoing confirmation.
     */
    private val _isConfirming = MutableStateFlow(false)
    val isConfirming: StateFlow<Boolean> = _isConfirming.asStateFlow()

    init {
        viewModelScope.launch {
            // Only the command currently in progress is relevant
            combine(
                LocalCommandState.commandUI,
                commandsRepository.commandInProgress
            ) { command, isInProgress -> if (isInProgress) command else null }
                .collectLatest {
                    // When no command is in progress the value is null, so nothing starts;
                    // non-sensor confirmations or ones without ML data are ignored too.
                    if (it?.confirmation?.confirmationTypeId == ConfirmationType.Sensor
                        && it.mlConfirmation != null
                    ) {
                        val model = SensorModel.Remote(
                            modelId = it.mlConfirmation.modelId,
                            modelUrl = it.mlConfirmation.modelUrl
                        )
                        // Called again for every qualifying emission, since collectLatest handles
                        // each new value.
                        sensorsCommandDelegate.onStartClicked(model)
                    }
                }
        }
    }

    fun onConfirmClicked(
        onConfirmed: () -> Unit
    ) {
        viewModelScope.launch {
            _isConfirming.update { true }
            // Read at click time, so it reflects the current command rather than the one that
            // started the sensors.
            val mlConfirmation = LocalCommandState.commandUI.value?.mlConfirmation
            if (mlConfirmation != null) {
                // Receiving is finished before the result is submitted.
                sensorsCommandDelegate.finishReceiving()
                // The returned Boolean decides which status is recorded; the ML class number is
                // passed as the activity index.
                if (sensorsCommandDelegate.onConfirmClicked(
                        confirmationId = mlConfirmation.confirmationId,
                        activityIndex = mlConfirmation.mlClassNumber,
                        weight = mlConfirmation.weight,
                        classesCount = mlConfirmation.mlClassesCount
                    )
                ) {
                    // cmdId must be a valid UUID string, since UUID.fromString throws otherwise.
                    commandsRepository.updateMlConfirmationStatus(
                        UUID.fromString(mlConfirmation.cmdId),
                        true
                    )
                    onConfirmed()
                } else {
                    // On failure the user is notified, false is stored, and onConfirmed is not
                    // called.
                    notificationsService.sendNotification("Ошибка", "Команда не была подтверждена, попробуйте ещё раз")
                    commandsRepository.updateMlConfirmationStatus(
                        UUID.fromString(mlConfirmation.cmdId),
                        false)
                }
            }
            // Also reached when mlConfirmation is null, so the flag is reset on normal completion.
            _isConfirming.update { false }
        }
    }

    override fun onCleared() {
        sensorsCommandDelegate.onDispose()
        super.onCleared()
    }
}
