/*
 * Connects to a BLE device through the Nordic UART service and feeds its notification bytes into a
 * sensor data processor, records video alongside, and confirms a command either by position or by
 * sensor data. `connectDevice` opens the GATT client, passes it to the connection handler and
 * collects notifications from the read characteristic. `startVideo` clears the processor, tells
 * the handler to start sending, starts recording and stamps the start time. `onConfirmClicked`
 * then routes by confirmation type; the sensor path reads the processor's data and
 * `_videoStartTime`, so a confirm made before recording starts passes a null start time.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail

import android.content.Context
import android.view.SurfaceView
import androidx.camera.view.PreviewView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.builtins.ListSerializer
import net.lanlatia.odinn.camera.video.service.VideoService
import net.lanlatia.odinn.commands.data.LocalCommandState
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.commands.presentation.entities.CommandUI
import net.lanlatia.odinn.common.core.json
import net.lanlatia.odinn.common.presentation.events.EventQueue
import net.lanlatia.odinn.machine_learning.common.domain.repository.MachineLearningRepository
import net.lanlatia.odinn.machine_learning.sensors.domain.repository.SensorsRepository
import net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail.model.SensorBleData
import net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail.model.toSensorDataList
import net.lanlatia.odinn.machine_learning.sensors.presentation.ble.model.WatchMessage
import net.lanlatia.odinn.machine_learning.sensors.services.analyzer.SensorModel
import net.lanlatia.odinn.machine_learning.sensors.services.confirm.merged.SensorsMergedConfirmService
import net.lanlatia.odinn.notifications.services.Notification
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.templates.data.model.ConfirmationType
import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattCharacteristic
import no.nordicsemi.android.kotlin.ble.core.ServerDevice
import no.nordicsemi.android.kotlin.ble.core.data.BleGattConnectOptions
import no.nordicsemi.android.kotlin.ble.core.data.GattConnectionState
import timber.log.Timber

@HiltViewModel
class SensorsBleConfirmationViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val commandsRepository: CommandsRepository,
    private val notificationsService: NotificationsService,
    private val sensorsConfirmService: SensorsMergedConfirmService,
    private val sensorsRepository: SensorsRepository,
    private val machineLearningRepository: MachineLearningRepository,
    private val videoService: VideoService,
) : ViewModel() {

    /**
     * Last GATT client opened by `connectDevice`. `onCleared` closes and disconnects it.
     */
    private var connection: ClientBleGatt? = null

    /**
     * Append-only list of log lines. `addLog` and `logError` each add one entry, and this class
     * never trims it.
     */
    private val _logs = MutableStateFlow<List<String>>(emptyList())
    val logs = _logs.asStateFlow()

    /**
     * Stays null until `setVideoConfirmation` is called. `confirmSensor` waits before reading the
     * pending video only when this is true.
     */
    private val _isVideoConfirmation = MutableStateFlow<Boolean?>(null)
    val isVideoConfirmation = _isVideoConfirmation.asStateFlow()

    private val _batteryStatus = MutableStateFlow<WatchMessage.WatchStatus?>(null)
    val batteryStatus = _batteryStatus.asStateFlow()

    /**
     * Set to true at the start of `onConfirmClicked`. Every path resets it: an early return, the
     * else branch, or the finally blocks of both confirm methods.
     */
    private val _isConfirming = MutableStateFlow(false)
    val isConfirming = _isConfirming.asStateFlow()

    /**
     * Starts as true and is false only while `setup` loads the remote model. If that load throws,
     * it is not set back to true.
     */
    private val _isSetup = MutableStateFlow(true)
    val isSetup = _isSetup.asStateFlow()

    val eventQueue = EventQueue()

    /* BLE connection — managed by BleConnectionHandler */
    @Suppress("OPT_IN_USAGE")
    private val connectionHandler = BleConnectionHandler(viewModelScope)
    /**
     * Both states come from the connection handler, so the UI observes the handler and not the
     * GATT client directly.
     */
    val connectionState: StateFlow<GattConnectionState> = connectionHandler.connectionState
    val needManualConnect: StateFlow<Boolean> = connectionHandler.needManualConnect

    /* Video recording state */
    private val _isVideoStarting = MutableStateFlow(false)
    val isVideoStarting: StateFlow<Boolean> = _isVideoStarting.asStateFlow()

    /**
     * Null means recording has not started; `startVideo` sets it once the recorder has begun.
     */
    private val _videoStartTime = MutableStateFlow<Instant?>(null)
    /**
     * With `Lazily`, mapping starts on the first collector and then keeps running for the life of
     * `viewModelScope`.
     */
    val isVideoStarted = _videoStartTime.map { it != null }
        .stateIn(viewModelScope, SharingStarted.Lazily, false)

    /**
     * The processor reports through one callback: a null error becomes a plain log line, anything
     * else goes to `logError`.
     */
    val sensorDataProcessor = SensorsBleDataProcessor { message, error ->
        if (error == null) addLog(message) else logError(error, message)
    }

    /**
     * Uses the current command from `LocalCommandState`. With ML data it clears the old sensor
     * data and loads the remote model. A Sensor confirmation without ML data only sends a
     * notification. Any other case does nothing.
     */
    fun setup(context: Context) {
        val cmd = LocalCommandState.commandUI.value
        if (cmd?.mlConfirmation != null) {
            viewModelScope.launch {
                _isSetup.update { _ -> false }
                sensorsConfirmService.clearSensorData()
                sensorsConfirmService.setup(
                    context,
                    SensorModel.Remote(cmd.mlConfirmation.modelId, cmd.mlConfirmation.modelUrl),
                )
                _isSetup.update { _ -> true }
            }
        } else if (cmd?.confirmation?.confirmationTypeId == ConfirmationType.Sensor) {
            notificationsService.sendNotification(
                Notification(
                    body = "Отсутствуют данные о модели",
                ),
            )
        }
    }

    /**
     * Runs on IO and clears the repository's sensor data before opening the new connection.
     */
    fun connectDevice(device: ServerDevice) {
        viewModelScope.launch(Dispatchers.IO) {
            sensorsRepository.clearSensorData()

            try {
                val connection = ClientBleGatt.connect(
                    context,
                    device,
                    viewModelScope,
                    BleGattConnectOptions(
                        true,
                        null,
                        false,
                        500,
                    ),
                )

                // Stored before service discovery so that `onCleared` can still close the client
                // if discovery or subscription fails.
                this@SensorsBleConfirmationViewModel.connection = connection
                connectionHandler.observeConnection(connection)

                val services = connection.discoverServices()
                // Logs every discovered service, which helps when the UART service below is not
                // found.
                addLog(services.services.joinToString { it.toString() })

                // If the service or the read characteristic is missing, `nordic` or
                // `characteristic` is null and notifications never start, with no error logged.
                val nordic = services.findService(UUID.fromString(UUID_SERVICE_NORDIC_UART))
                val characteristic = nordic?.findCharacteristic(
                    UUID.fromString(UUID_CHARACTERISTIC_NORDIC_UART_READ),
                )

                characteristic?.let {
                    observeNotifications(it)
                }
            } catch (e: Exception) {
                // Rethrown so that coroutine cancellation ends the coroutine instead of being
                // logged as a failure; kotlinx's `CancellationException` is this same type.
                if (e is CancellationException) throw e
                logError(e, "connectDevice")
            }
        }
    }

    fun manualReconnect() {
        connectionHandler.manualReconnect()
    }

    /**
     * `collect` suspends for as long as the notification flow runs, so the `connectDevice`
     * coroutine stays alive while data arrives.
     */
    private suspend fun observeNotifications(characteristic: ClientBleGattCharacteristic) =
        withContext(Dispatchers.IO) {
            characteristic
                .getNotifications(500)
                .collect { data ->
                    sensorDataProcessor.parseData(data)
                }
        }

    /**
     * A null command, or a type other than Position or Sensor, clears the confirming flag at once
     * without sending anything.
     */
    fun onConfirmClicked() {
        _isConfirming.update { _ -> true }
        val cmd = LocalCommandState.commandUI.value
        if (cmd == null) {
            _isConfirming.update { _ -> false }
            return
        } else {
            when (cmd.confirmation?.confirmationTypeId) {
                ConfirmationType.Position -> confirmPosition(cmd)
                ConfirmationType.Sensor -> confirmSensor(cmd)
                else -> _isConfirming.update { _ -> false }
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread. It sends an empty result string, marks the ML
     * status as true and emits `OnConfirm`. On an exception it only logs, and the flag is reset
     * either way.
     */
    private fun confirmPosition(cmd: CommandUI) {
        try {
            commandsRepository.sendConfirmationResults(
                cmd.confirmationId,
                "",
            )
            commandsRepository.updateMlConfirmationStatus(cmd.id, true)
            onConfirm()
        } catch (e: Exception) {
            logError(e, "confirmPosition")
        } finally {
            _isConfirming.update { _ -> false }
        }
    }

    private fun confirmSensor(cmd: CommandUI) {
        // The order matters: recording and sending stop first, then the collected data is read
        // once and reused for both the confirmation and the saved JSON.
        viewModelScope.launch {
            try {
                // Stop recording and sensor sending before confirming.
                videoService.finishVideo()
                connectionHandler.stopSending()
                val sensorData = sensorDataProcessor.sensorData.value
                // When ML fields are missing, the defaults are weight 0.6, class number 0 and
                // class count 3.
                val isConfirmed = sensorsConfirmService.confirm(
                    cmd.confirmationId.toString(),
                    cmd.mlConfirmation?.weight ?: 0.6f,
                    cmd.mlConfirmation?.mlClassNumber ?: 0,
                    cmd.mlConfirmation?.mlClassesCount ?: 3,
                    sensorData.toSensorDataList(),
                    _videoStartTime.value,
                )
                // A 2500 ms pause, taken only for video confirmation, happens before
                // `pendingVideoToUpload` is read below.
                if (_isVideoConfirmation.value == true) {
                    delay(2500)
                }
                // A video URI is saved, with the flag false, only when a pending video exists. The
                // pending video and the service are cleared afterwards in either case.
                videoService.pendingVideoToUpload.value?.uri?.let { uri ->
                    commandsRepository.saveConfirmationResults(cmd.confirmationId, uri, false)
                }
                videoService.clearPendingVideo()
                videoService.clear()
                machineLearningRepository.saveSensorsResults(
                    confirmationId = cmd.confirmationId.toString(),
                    sensorDataJson = json.encodeToString(ListSerializer(SensorBleData.serializer()), sensorData),
                )
                // A rejected confirmation still records a false status and still emits
                // `OnConfirm`, after the error notification.
                if (isConfirmed) {
                    commandsRepository.updateMlConfirmationStatus(cmd.id, true)
                } else {
                    notificationsService.sendNotification(
                        "Ошибка",
                        "Команда не была подтверждена, попробуйте ещё раз",
                    )
                    commandsRepository.updateMlConfirmationStatus(cmd.id, false)
                }

                onConfirm()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                logError(e, "confirmSensor")
            } finally {
                _isConfirming.update { _ -> false }
            }
        }
    }

    fun setVideoConfirmation(isVideoConfirmation: Boolean) {
        _isVideoConfirmation.update { _ -> isVideoConfirmation }
    }

    fun onBindVideo(surfaceView: SurfaceView) {
        viewModelScope.launch { videoService.bindVideo(surfaceView) }
    }

    /**
     * Returns quietly when there is no current command. In that case `_isVideoStarting` is never
     * set, because the return comes before it.
     */
    fun startVideo() {
        if (!videoService.isRecordingStarted) {
            viewModelScope.launch {
                val leafId = (LocalCommandState.commandUI.value ?: return@launch)
                    .confirmationId
                _isVideoStarting.value = true
                withContext(Dispatchers.IO) {
                    // The processor is cleared before sending resumes, so the collected data
                    // starts with this recording.
                    sensorDataProcessor.clear()
                    connectionHandler.startSending()
                }
                videoService.startRecordingVideo(leafId)
                // The timestamp is taken after `startRecordingVideo` returns, which makes it the
                // reference time handed to `confirm`.
                _videoStartTime.update { Clock.System.now() }
                _isVideoStarting.value = false
            }
        }
    }

    fun setLifecycleOwner() {
    }

    fun bindPreview(previewView: PreviewView) {
        viewModelScope.launch { videoService.bindVideo(previewView) }
    }

    private fun addLog(message: String) {
        _logs.update { value ->
            value + message
        }
    }

    /**
     * `_logs` receives only the stack trace; the message text goes only to Timber.
     */
    private fun logError(e: Throwable, message: String) {
        _logs.update { value ->
            value + e.stackTraceToString()
        }

        Timber.tag(LOG_TAG).e(e, message)
    }

    private fun onConfirm() {
        eventQueue.offerEvent(SensorBleUiEvent.OnConfirm)
    }

    /**
     * Tears down in a fixed order: handler, processor, then the GATT client (close, then
     * disconnect), then the video service.
     */
    override fun onCleared() {
        super.onCleared()
        connectionHandler.clear()
        sensorDataProcessor.cancel()
        connection?.close()
        connection?.disconnect()
        videoService.clear()
    }

    companion object {
        private const val LOG_TAG = "BleSensor"

        /**
         * These strings are parsed with `UUID.fromString` in `connectDevice` to find the UART
         * service and its read characteristic.
         */
        const val UUID_SERVICE_NORDIC_UART = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"
        const val UUID_CHARACTERISTIC_NORDIC_UART_WRITE = "6e400002-b5a3-f393-e0a9-e50e24dcca9e"
        const val UUID_CHARACTERISTIC_NORDIC_UART_READ = "6e400003-b5a3-f393-e0a9-e50e24dcca9e"
    }
}
