/*
 * A Hilt view model for the screen of the current command. At startup it loads the user's rating,
 * asks for assigned commands, sets the volume, and starts collectors on the shared
 * LocalCommandState flows and on the repository's in-progress flow. Those collectors bind and
 * start video, auto-start assigned commands and fetch legacy info. It exposes StateFlows for the
 * timer text, rating, rejection dialog, speaker mode and Done-button enablement. User actions are
 * passed to CommandsRepository and the related services, and the UI flags are toggled around those
 * calls. The command data read here is whatever was last published to LocalCommandState.
 */
package net.lanlatia.odinn.commands.presentation.viewmodels

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.get
import com.squareup.moshi.adapter
import net.lanlatia.odinn.camera.shot.services.CameraService
import net.lanlatia.odinn.commands.data.CommandsRepositoryLegacy
import net.lanlatia.odinn.commands.data.LocalCommandState
import net.lanlatia.odinn.commands.data.model.ApiConfirmationStatus
import net.lanlatia.odinn.commands.data.model.ApiLegacyCommand
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.commands.presentation.entities.CommandConfirmationUI
import net.lanlatia.odinn.commands.presentation.entities.CommandUI
import net.lanlatia.odinn.common.data.moshi
import net.lanlatia.odinn.common.services.AudioManagerService
import net.lanlatia.odinn.machine_learning.sensors.services.SensorsCommandDelegate
import net.lanlatia.odinn.notifications.services.Notification
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.positioning.domain.model.Position
import net.lanlatia.odinn.positioning.services.PositioningService
import net.lanlatia.odinn.process.common.domain.model.ProcessStatus
import net.lanlatia.odinn.process.common.domain.model.getProcessStatus
import net.lanlatia.odinn.remotehelp.services.RemoteHelpService
import net.lanlatia.odinn.settings.domain.interactor.SettingsInteractor
import net.lanlatia.odinn.templates.data.model.ConfirmationType
import net.lanlatia.odinn.users.services.UserService
import java.util.UUID
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import timber.log.Timber

@HiltViewModel
class CommandViewModel @Inject constructor(
    var positioning: PositioningService,
    var commandsRepository: CommandsRepository,
    val userService: UserService,
    val cameraService: CameraService,
    private val notificationsService: NotificationsService,
    private val commandsLegacy: CommandsRepositoryLegacy,
    private val remoteHelp: RemoteHelpService,
    private val audioManager: AudioManagerService,
    private val sensorsCommandDelegate: SensorsCommandDelegate,
    val settingsInteractor: SettingsInteractor,
) : ViewModel() {

    /**
     * The repository's flow is exposed as it is; init also collects it to start video recording
     * once a command is in progress.
     */
    val isCommandInProgress = commandsRepository.commandInProgress

    /**
     * Holds the hh:mm:ss text written by startTimer, counting down toward the estimated finish or
     * counting up from the start.
     */
    private val _countdownTimer = MutableStateFlow("00:00:00")
    val countdownTimer: StateFlow<String> = _countdownTimer

    private val _ratingCount = MutableStateFlow(0.0)
    val ratingCount: StateFlow<Double> = _ratingCount

    private val _legacyCmd = MutableStateFlow<ApiLegacyCommand?>(null)
    val legacyCmd: StateFlow<ApiLegacyCommand?> = _legacyCmd

    private val _isRejectingInProgress = MutableStateFlow(false)
    val isRejectingInProgress: StateFlow<Boolean> = _isRejectingInProgress

    private val _loudAudio = MutableStateFlow(true)
    val loudAudio: StateFlow<Boolean> = _loudAudio

    /**
     * Set to false while a finish, quantity save or sensor confirmation is pending, and set back
     * to true from the completion paths.
     */
    private val _isEnabledDone = MutableStateFlow(true)
    val isEnabledDone: StateFlow<Boolean> = _isEnabledDone

    /**
     * Holds the quantity last entered by the user; it is sent to the server only when
     * finishCommand finds a quantifiable target.
     */
    private var lastQuantityValue: Long = 0

    init {
        viewModelScope.launch {
            // A failed result or a missing rating gives 0.0.
            val rating = userService.getUserRating().get()?.rating ?: 0.0
            _ratingCount.value = rating
        }

        // The timer starts from this callback, so every time the callback runs, startTimer
        // launches another collector.
        commandsRepository.getAssignedCommands {
            startTimer()
        }
        audioManager.setVolume()

        // Подписка на изменения ui команндо
        viewModelScope.launch {
            // For each non-null command, video is bound if the template requires it, an assigned
            // command with auto-start is started, and then the legacy info is loaded for its id.
            LocalCommandState.commandUI.collect { command ->
                if (command == null) return@collect

                if (command.template.command.isVideoRequired) {
                    cameraService.bindVideo()
                }

                if (command.isAutoStartEnabled && getProcessStatus(command.status) == ProcessStatus.ASSIGNED) {
                    startCommand()
                }

                _legacyCmd.value = commandsLegacy.getCommandInfo(command.id)
            }
        }
        viewModelScope.launch {
            // Recording starts only when progress turns true and the current command needs video;
            // binding was already done by the collector above.
            commandsRepository.commandInProgress.collect {
                val commandUI = LocalCommandState.currentCommand.value ?: return@collect
                if (it && commandUI.template.command.isVideoRequired) {
                    cameraService.startVideo(commandUI.command.id)
                }
            }
        }
        viewModelScope.launch {
            // A StateFlow emits its current value on collect, so the speakerphone is selected at
            // startup; each switchAudio call flips the device.
            _loudAudio.collect {
                if (it) audioManager.setDefaultAudioDevice(AudioManagerService.AudioDevice.SPEAKER_PHONE)
                else audioManager.setDefaultAudioDevice(AudioManagerService.AudioDevice.EARPIECE)
            }
        }
        viewModelScope.launch {
            commandsRepository.pullingRetrieveAssignedCommands()
        }
        viewModelScope.launch {
        }

    }

    private fun startTimer() {
        // mapLatest cancels the running loop when a newer currentCommand value arrives.
        LocalCommandState.currentCommand.filterNotNull().mapLatest {
            // If startedAt does not parse as ISO-8601, the current time is used, so the display
            // starts from the full estimate or from zero.
            val startedAt = convertToUnixTime(it.command.startedAt) ?: Clock.System.now()
            // The estimate is in minutes, for example 90 becomes 5400 seconds.
            val estimateTaskDurationSeconds =
                it.template.command.estimatedTime.toDuration(DurationUnit.MINUTES).inWholeSeconds

            var now = Clock.System.now()
            // Example: a command started at 10:00:00 with 90 minutes gives finishedAt 11:30:00, so
            // at 10:15:00 the display shows 01:15:00. The loop stops once now passes finishedAt,
            // and the last text written stays on screen.
            if (estimateTaskDurationSeconds > 0) {
                val finishedAt = startedAt + estimateTaskDurationSeconds.toDuration(DurationUnit.SECONDS)
                while ((now <= finishedAt)) {
                    _countdownTimer.value = getFormatSeconds((finishedAt - now).inWholeSeconds)
                    delay(1000L)
                    now = Clock.System.now()
                }
            } else {
                // The status is read once per emission, so if it is started, partly or paused, the
                // loop counts up each second until mapLatest cancels it or the scope ends. For any
                // other status, nothing is written.
                val status = getProcessStatus(it.command.status)
                while (status in listOf(
                        ProcessStatus.STARTED, ProcessStatus.PARTLY, ProcessStatus.PAUSED
                    )
                ) {
                    _countdownTimer.value = getFormatSeconds((now - startedAt).inWholeSeconds)
                    delay(1000L)
                    now = Clock.System.now()
                }
            }
        }.launchIn(viewModelScope)
    }

    // разбор даты в формате iso8601, null при ошибке
    private fun convertToUnixTime(dateTimeString: String): Instant? {
        return runCatching {
            Instant.parse(dateTimeString)
        }.getOrNull()
    }

    /**
     * Shows the full estimate as static text; a null anywhere in the chain gives 00:00:00.
     */
    fun calcTime(command: CommandUI?): String {
        val seconds = command?.template?.command?.estimatedTime?.toDuration(DurationUnit.MINUTES)?.inWholeSeconds
        return getFormatSeconds(seconds ?: 0)
    }

    // Формат времени hh:mm:ss
    private fun getFormatSeconds(seconds: Long): String {
        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05. Hours do
        // not wrap at 24.
        val hour = seconds / 3600
        val minute = (seconds % 3600) / 60
        val second = seconds % 60
        return String.format("%02d:%02d:%02d", hour, minute, second)
    }

    /**
     * The lambda sends a notification when the start is refused; resetCommandInProgress runs after
     * the start call in every case.
     */
    fun startCommand() {
        viewModelScope.launch {
            commandsRepository.startCurrentCommand {
                notificationsService.sendNotification(
                    Notification(
                        "Команда не может быть взята в работу",
                    )
                )
            }
            commandsRepository.resetCommandInProgress()
        }
    }

    fun pauseCommand() {
        viewModelScope.launch {
            // Only the "started" status leads to a pause; any other status, including null, calls
            // start, so the button works as a toggle.
            val status = LocalCommandState.commandUI.value?.status

            if (status == "started") {
                commandsRepository.pauseCurrentCommand()
            } else {
                commandsRepository.startCurrentCommand()
            }
        }
    }

    /**
     * With no confirmation id, nothing is sent and onCompleteSaving never runs; the trailing
     * lambda passed as the last argument re-enables Done.
     */
    fun onSaveValueCommand(value: Long, onCompleteSaving: () -> Unit = {}) {
        val commandConfirmationUUID = LocalCommandState.commandUI.value?.confirmation?.id
        if (commandConfirmationUUID != null) {
            commandsRepository.updateConfirmationQuantity(
                commandConfirmationUUID,
                value,
                onCompleteSaving,
            ) {
                _isEnabledDone.value = true
            }
        }

    }

    fun onSaveLastQuantityValue(value: Long) {
        lastQuantityValue = value
    }

    /**
     * Done is disabled first. When the confirmation has a quantifiable target, lastQuantityValue
     * is saved and the finish happens only in the save's completion callback; otherwise the finish
     * happens at once.
     */
    fun finishCommand() {
        _isEnabledDone.value = false
        val confirmation = LocalCommandState.commandUI.value?.confirmation

        if (!confirmation?.quantifiableTargetValue.isNullOrEmpty()) {
            onSaveValueCommand(lastQuantityValue) {
                changeStateToFinishCommand()
                _isEnabledDone.value = true
            }
        } else changeStateToFinishCommand()

    }

    /**
     * Video is finished first, then the repository is allowed to finish, and then the current
     * command is completed.
     */
    private fun changeStateToFinishCommand() {
        cameraService.finishVideo()
        commandsRepository.allowFinishCommand()
        commandsRepository.completeCurrentCommand()
    }

    fun startRejection() {
        _isRejectingInProgress.value = true
    }

    fun cancelRejection() {
        _isRejectingInProgress.value = false
    }


    /**
     * JvmOverloads gives Java callers an overload with no argument, which passes a null reason.
     */
    @JvmOverloads
    fun rejectCommand(reason: String? = null) {
        // After rejecting, the rejection state is closed so the dialog state goes back to false.
        commandsRepository.rejectCurrentCommand(reason)
        cancelRejection()
    }

    fun requestCommand() = commandsRepository.getAssignedCommands()

    fun requestCall() {
        viewModelScope.launch {
            remoteHelp.requestHelp()
        }
    }

    fun switchAudio() {

        _loudAudio.value = !_loudAudio.value
    }

    /**
     * Starts with a default ActionButtonVisibility and is exposed as name; nothing in this class
     * changes it afterward.
     */
    private val _button_states = MutableLiveData(
        ActionButtonVisibility()
    )
    val name: LiveData<ActionButtonVisibility> = _button_states

    /**
     * This is a suspend function run in the caller's scope; action runs only if logout does not
     * throw, and a failure is logged under the tag CommandsVM.
     */
    suspend fun logout(action: () -> Unit) {
        runCatching { userService.logout() }
            .onSuccess { action() }
            .onFailure { Timber.tag("CommandsVM").e(it.toString()) }
    }

    /**
     * Sends the confirmed status for the given leaf in its own coroutine, so the caller does not
     * wait for it.
     */
    fun leafConfirmation(uuid: UUID) {
        viewModelScope.launch {
            commandsRepository.updateConfirmationStatus(
                uuid,
                ApiConfirmationStatus(ApiConfirmationStatus.ConfirmationStatus.confirmed)
            )
        }
    }

    companion object {
        internal val TAG = CommandViewModel::class.simpleName ?: ""
    }

    /**
     * With a leaf id, the code goes to the matching barcode leaf of the confirmation tree; without
     * one, it is sent with a null target.
     */
    fun onBarcodeConfirmation(leafUuid: UUID?, code: String) {
        viewModelScope.launch {
            Timber.tag(TAG)
                .d("onBarcodeConfirmation: Received barcode '$code' for leafUuid '$leafUuid'")
            val commandConfirmation = LocalCommandState.commandUI.value?.confirmation

            when {
                leafUuid != null -> {
                    checkAndStartMultiBarcodeConfirmation(commandConfirmation, leafUuid, code)
                    return@launch
                }

                else -> commandsRepository.codeConfirmation(null, code)
            }
        }

    }

    fun onSensorConfirmation() {
        viewModelScope.launch {
            // Returns before Done is disabled when there is no ML confirmation. Otherwise sensor
            // receiving stops before the confirm call, the outcome is recorded either way, and
            // Done is re-enabled at the end.
            val mlConfirmation = LocalCommandState.commandUI.value?.mlConfirmation ?: return@launch
            _isEnabledDone.value = false
            sensorsCommandDelegate.finishReceiving()
            val isSuccess = sensorsCommandDelegate.onConfirmClicked(
                mlConfirmation.confirmationId,
                mlConfirmation.mlClassNumber,
                mlConfirmation.weight,
                mlConfirmation.mlClassesCount
            )
            if (isSuccess) {
                // cmdId is parsed as a UUID; a malformed string makes UUID.fromString throw inside
                // this coroutine.
                commandsRepository.updateMlConfirmationStatus(UUID.fromString(mlConfirmation.cmdId), true)
            } else {
                notificationsService.sendNotification(
                    "Ошибка",
                    "Команда не была подтверждена, попробуйте ещё раз"
                )
                commandsRepository.updateMlConfirmationStatus(UUID.fromString(mlConfirmation.cmdId), false)
            }
            _isEnabledDone.value = true
        }
    }

    private fun checkAndStartMultiBarcodeConfirmation(
        confirmation: CommandConfirmationUI?,
        leafUuid: UUID?,
        code: String
    ) {
        // With a null confirmation, or when no matching leaf is found, the scanned code is dropped
        // without notice.
        if (confirmation == null) return
        // Find the leaf in the confirmation tree matching leafUuid
        val targetLeaf = findLeaf(confirmation, leafUuid)

        if (targetLeaf != null) {
            commandsRepository.codeConfirmation(targetLeaf, code)
        }
    }

    private fun findLeaf(
        confirmation: CommandConfirmationUI,
        leafUuid: UUID?
    ): CommandConfirmationUI? {
        // Breadth-first search: the root comes first, then its children level by level. The first
        // node whose id matches and whose type is Barcode is returned; a node with a matching id
        // but another type is skipped, and its children are still searched.
        val queue = ArrayDeque<CommandConfirmationUI>()
        queue.add(confirmation)

        while (queue.isNotEmpty()) {
            val current = queue.removeFirst()
            if (current.id == leafUuid && current.confirmationTypeId == ConfirmationType.Barcode) {
                return current
            }
            queue.addAll(current.children)
        }
        return null
    }

    /**
     * The leaf is marked confirmed first. The current position is then sent as Moshi JSON, or the
     * results are sent with no payload when positionFlow holds null. The reified adapter call
     * needs the ExperimentalStdlibApi opt-in.
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun onPositionConfirmation(leafUuid: UUID) {
        leafConfirmation(leafUuid)

        positioning.positionFlow.value?.let {
            val adapter = moshi.adapter<Position>()
            commandsRepository.sendConfirmationResults(leafUuid, adapter.toJson(it))
        } ?: commandsRepository.sendConfirmationResults(leafUuid)
    }

    // Command ids for which autoplay has already been shown
    private val autoplayShownForCommandIds = mutableSetOf<UUID>()

    /**
     * A null id never shows autoplay; any other id shows it until markAutoplayShown records it.
     */
    fun shouldShowAutoplay(commandId: UUID?): Boolean {
        if (commandId == null) return false
        return commandId !in autoplayShownForCommandIds
    }

    fun markAutoplayShown(commandId: UUID?) {
        if (commandId == null) return
        autoplayShownForCommandIds.add(commandId)
    }
}
