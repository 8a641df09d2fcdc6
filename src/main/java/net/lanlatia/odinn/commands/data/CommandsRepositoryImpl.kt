/*
 * Keeps the state of the current command and its confirmations, and carries out the user's actions
 * on them. It draws on a local command table, several REST APIs, incoming LoRa and Firebase
 * messages, and WorkManager. The init block starts long-lived collectors on appScope, one each for
 * zones, barcodes, confirmations paired with the current command, the command UI, confirmation
 * updates, the command aggregate and the app stage. Those collector classes get this instance and
 * call back into its internal members. State is shared through the MutableStateFlow fields and
 * through LocalCommandState, which holds the current command aggregate and its CommandUI. Most
 * actions read LocalCommandState.currentCommand and then pick a LoRa branch or another branch
 * through networkState.handleMultipleTransports. They launch their work on appScope or ioScope, so
 * callers return before any request ends, and most failures are only logged or dropped.
 */
package net.lanlatia.odinn.commands.data

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.core.net.toFile
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.andThen
import com.github.michaelbull.result.getOrElse
import com.github.michaelbull.result.map
import com.github.michaelbull.result.mapBoth
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.github.michaelbull.result.runCatching
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapter
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import net.lanlatia.odinn.commands.data.sendAttrsResult as sendAttrsResultGrouped
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toKotlinLocalDateTime
import net.lanlatia.odinn.R
import net.lanlatia.odinn.checklists.data.ChecklistsDao
import net.lanlatia.odinn.checklists.data.model.ApiChecklist
import net.lanlatia.odinn.commands.background.CommandCommentUploadWorker
import net.lanlatia.odinn.commands.data.api.model.UpdateAttrBody
import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.commands.data.model.ApiCommandStatusUpdate
import net.lanlatia.odinn.commands.data.model.ApiComment
import net.lanlatia.odinn.commands.data.model.ApiConfirmationStatus
import net.lanlatia.odinn.commands.data.model.ApiUuidListBody
import net.lanlatia.odinn.commands.data.model.CommandFile
import net.lanlatia.odinn.commands.data.model.ConfirmationFile
import net.lanlatia.odinn.commands.data.model.JsonString
import net.lanlatia.odinn.commands.data.model.LocalDbCommand
import net.lanlatia.odinn.commands.data.model.LocalDbCommandAggregate
import net.lanlatia.odinn.commands.domain.model.Command
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.commands.presentation.CommandFilesHolder
import net.lanlatia.odinn.commands.presentation.entities.CommandConfirmationUI
import net.lanlatia.odinn.commands.presentation.entities.CommandFileUi
import net.lanlatia.odinn.commands.presentation.entities.CommandUI
import net.lanlatia.odinn.commands.presentation.entities.DeviceAttrUI
import net.lanlatia.odinn.commands.presentation.entities.MLConfirmationUi
import net.lanlatia.odinn.commands.presentation.entities.findNextZoneConfInSerialAnd
import net.lanlatia.odinn.comments.domain.CommentType
import net.lanlatia.odinn.common.data.ErrorResponse
import net.lanlatia.odinn.common.data.ResponseError
import net.lanlatia.odinn.common.data.moshi
import net.lanlatia.odinn.common.data.responseToResultMapper
import net.lanlatia.odinn.common.di.ApplicationScopeDefault
import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.common.domain.DomainMapper
import net.lanlatia.odinn.common.domain.Paging
import net.lanlatia.odinn.common.domain.ToLocalDbMapper
import net.lanlatia.odinn.common.domain.ToUiMapper
import net.lanlatia.odinn.common.presentation.ui.mimeTypeToUi
import net.lanlatia.odinn.common.services.AppStateService
import net.lanlatia.odinn.common.utils.createCalendarFromLong
import net.lanlatia.odinn.common.utils.smartSplit
import net.lanlatia.odinn.common.utils.toLocalDateTime
import net.lanlatia.odinn.common.utils.toResultTimestamp
import net.lanlatia.odinn.lora.domain.LoraMessages
import net.lanlatia.odinn.lora.services.LoraService
import net.lanlatia.odinn.machine_learning.common.data.MachineLearningApi
import net.lanlatia.odinn.networkavailability.services.NetworkStateService
import net.lanlatia.odinn.notifications.services.FirebaseMessages
import net.lanlatia.odinn.notifications.services.FirebaseNotificationService
import net.lanlatia.odinn.notifications.services.Notification
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.positioning.data.LocalDbZone
import net.lanlatia.odinn.positioning.data.ZonesDao
import net.lanlatia.odinn.positioning.domain.model.Zone
import net.lanlatia.odinn.positioning.domain.repositories.ZonesRepository
import net.lanlatia.odinn.positioning.services.PositioningService
import net.lanlatia.odinn.templates.data.TemplatingDao
import net.lanlatia.odinn.templates.data.model.ConfirmationType
import net.lanlatia.odinn.templates.data.model.LocalDbBarcode
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber


/**
 * Scoped as a singleton, so the init collectors start once per component instance. Dependencies
 * are mostly internal rather than private, which lets other classes of the module reach them, such
 * as the collectors and action objects that receive this instance.
 */
@Singleton
class CommandsRepositoryImpl @Inject constructor(
  @ApplicationContext
  internal val context: Context,
  internal val commandsDao: CommandsDao,
  internal val commandsApi: CommandsApi,
  private val machineLearningApi: MachineLearningApi,
  internal val checklistsDao: ChecklistsDao,
  internal val templatingDao: TemplatingDao,
  internal val zonesDao: ZonesDao,
  internal val attributesApi: AttributesApi,
  internal val loraService: LoraService,
  internal val positioningService: PositioningService,
  internal val notificationsService: NotificationsService,
  internal val networkState: NetworkStateService,
  internal val firebaseNotificationService: FirebaseNotificationService,
  private val appStateService: AppStateService,
  internal val zonesRepository: ZonesRepository,
  internal val preferences: SharedPreferences,
  internal val workManager: WorkManager,
  internal val toLocalCommandMapper: ToLocalDbMapper<ApiCommand, LocalDbCommand>,
  internal val toUiConfirmationMapper: ToUiMapper<ApiCommand.ApiCommandConfirmation, CommandConfirmationUI>,
  internal val zoneMapper: DomainMapper<Zone, LocalDbZone>,
  @ApplicationScopeDefault
  internal val appScope: CoroutineScope,
  @ApplicationScopeIO
  internal val ioScope: CoroutineScope,
): CommandsRepository {

  /**
   * Set by setChecklistId and cleared by removeCommand. addComment sends it with queued comments
   * under "CHECK_ID", as an empty string when it is null.
   */
  internal var currentCommandChecklistId: UUID? = null

  internal var positioningEnabled = false

  /**
   * Grows by one on each pass of pullingRetrieveAssignedCommands, and its remainder modulo 3 picks
   * which passes skip the LoRa request.
   */
  internal var retriesCount = 0

  /**
   * Holds the size of the list last given to collectWaitingListChanges.
   */
  internal val _commandsRemaining = MutableStateFlow(0)
  override val commandsRemaining: StateFlow<Int> = _commandsRemaining

  /**
   * True when at least one listed command has a createdAt less than five minutes before now.
   */
  internal val _hasNewCommands = MutableStateFlow(false)
  override val hasNewCommands = _hasNewCommands.asStateFlow()

  /**
   * Recomputed by collectWaitingListChanges from the current command's status. Cleared by
   * resetCurrentCommand and resetCommandInProgress.
   */
  internal val _commandInProgress = MutableStateFlow(false)
  override val commandInProgress: StateFlow<Boolean> = _commandInProgress

  /**
   * Together with a non-null confirmationUpdate, this decides whether completeCurrentCommand
   * closes the command. It is set by allowFinishCommand, or by a Button or Tag template type.
   */
  internal val _currentCommandCanBeClosed = MutableStateFlow(false)
  override val currentCommandCanBeClosed: StateFlow<Boolean> = _currentCommandCanBeClosed

  /**
   * Holds the last confirmation returned by UpdateConfirmation or UpdateConfirmationQuantity.
   * ConfirmationUpdateCollector watches it in init.
   */
  internal val _confirmationUpdate = MutableStateFlow<ApiCommand.ApiCommandConfirmation?>(null)
  override val confirmationUpdate: StateFlow<ApiCommand.ApiCommandConfirmation?> = _confirmationUpdate

  /**
   * Null until the first successful fetchConfirmations, and replaced by each later successful
   * fetch. The init block pairs it with the current command.
   */
  internal val _confirmations = MutableStateFlow<List<ApiCommand.ApiCommandConfirmation>?>(null)
  override val confirmations: StateFlow<List<ApiCommand.ApiCommandConfirmation>?> = _confirmations

  /**
   * Written by fetchBarcode from the local store or from the server, and read by
   * BarcodeRelatedCollector.
   */
  internal val _barcode = MutableStateFlow<ApiCommand.ApiBarcode?>(null)
  override val barcode: StateFlow<ApiCommand.ApiBarcode?> = _barcode

  /**
   * Written by fetchChecklist on a successful response and not cleared anywhere in this class.
   */
  internal val _checklist = MutableStateFlow<ApiChecklist?>(null)
  override val checklist: StateFlow<ApiChecklist?> = _checklist

  internal var receiverJob: Job = Job()
  internal var updatesJob: Job = Job()
  internal var positionJob: Job = Job()
  internal var listJob: Job = Job()

  /**
   * Mirrors the waiting list size and is written only when the size has changed.
   */
  internal var currentCommandsSize = AtomicInteger(0)

  // Background collectors that live as long as the application scope
  init {

    // Each collector gets its own coroutine, so one that suspends does not hold up the others. All
    // of them end only when appScope is cancelled.
    appScope.launch {
      zonesRepository.zone.collect(
        ZoneRelatedCollector(
          repository = this@CommandsRepositoryImpl,
        )
      )
    }

    appScope.launch {
      barcode.collect(
        BarcodeRelatedCollector(
          repository = this@CommandsRepositoryImpl,
        )
      )
    }

    // combine emits again whenever either flow changes. Both sources are StateFlows with an
    // initial value, so the first pair is emitted at once.
    appScope.launch {
      combine(
        _confirmations,
        LocalCommandState.currentCommand,
        ConfirmationsCommandPairer()::invoke,
      ).collect(
        ConfirmationPairCollector(
          repository = this@CommandsRepositoryImpl,
        )
      )
    }

    appScope.launch {
      LocalCommandState.commandUI.collect(
        CommandUiCollector(
          repository = this@CommandsRepositoryImpl,
        )
      )
    }

    appScope.launch {
      _confirmationUpdate.collect(
        ConfirmationUpdateCollector(
          repository = this@CommandsRepositoryImpl,
        )
      )
    }

    appScope.launch {
      // The collector gets the launching coroutine's own scope. Anything it launches is therefore
      // a child of this collector's coroutine rather than a direct child of appScope.
      LocalCommandState.currentCommand.collect(
        CommandAggregateCollector(
          launchScope = this,
          repository = this@CommandsRepositoryImpl,
        )
      )
    }

    appScope.launch {
      appStateService.currentStage.collect(
        AppStageCollector(
          repository = this@CommandsRepositoryImpl,
        )
      )
    }

  }

  /**
   * Holds a photo URI picked for the next comment. addPhotoToComment sets it, and clearTempPhoto
   * clears it after a comment has been queued to WorkManager.
   */
  internal val _tempPhotoStorage = MutableStateFlow<Uri?>(null)
  override val tempPhotoStorage: StateFlow<Uri?> = _tempPhotoStorage



    /**
     * Reacts to a zone change while a command is in progress. It confirms Zone confirmations whose
     * objectId equals the entered zone's id, and unconfirms confirmed ones that no longer apply.
     * For example, take available items A (zone Z1, confirmed) and B (zone Z2, unconfirmed).
     * Entering Z2 confirms B and sends Z2 as JSON. It also unconfirms A if
     * findNextZoneConfInSerialAnd(A.id) returns null. A null zone unconfirms A under the same
     * condition. Every filter reads confirmedAt from the snapshot taken before any request was
     * launched.
     */
    @OptIn(ExperimentalStdlibApi::class)
    internal fun onZoneAction(zone: Zone?) {
        // Without a published CommandUI there is nothing to match against, so the zone change is
        // dropped.
        val cmd = LocalCommandState.commandUI.value ?: return
        Timber.tag(TAG)
            .d("onZoneAction: commandInProgress=${commandInProgress.value}, zone=${zone?.id}")
        if (commandInProgress.value != true) return // Игнор вне процесса

        val cmdConf = cmd.confirmation ?: run {
            Timber.tag(TAG).d("onZoneAction: no confirmation in current command")
            return
        }
        // Candidates come from findAvailableConfList on the root confirmation. Only entries of
        // type Zone are acted on below.
        val availableConfList = cmdConf?.findAvailableConfList() ?: emptyList()
        val zoneItems = availableConfList.filter { it.confirmationTypeId == ConfirmationType.Zone }
        Timber.tag(TAG).d("available Zone items count=${zoneItems.size}: ${zoneItems.map { it.id to (it.objectId to it.confirmedAt) }}")

        if (zone == null) {
            // Выход из зоны: снимаем подтверждение с подтверждённых зон,
            // для которых findNextZoneConfInSerialAnd не находит следующую зону.
            val unconfirmed = availableConfList.filter {
                it.confirmationTypeId == ConfirmationType.Zone &&
                        it.confirmedAt != null &&
                         cmd.confirmation.findNextZoneConfInSerialAnd(it.id) == null
            }
            for (targetConfirmation in unconfirmed) {
                Timber.tag(TAG).d("Unconfirm Zone: confId=${targetConfirmation.id}")
                updateConfirmationStatus(
                    targetConfirmation.id,
                    ApiConfirmationStatus(ApiConfirmationStatus.ConfirmationStatus.unconfirmed)
                )
            }
        } else {
            // Вход в зону: подтверждаем неподтверждённые зоны с objectId текущей зоны
            // и отправляем саму зону как результат подтверждения.
            val adapter = moshi.adapter<Zone>()
            // Requiring confirmedAt == null keeps a zone that is already confirmed from being
            // confirmed and sent again on each new zone emission.
            val toConfirm = availableConfList.filter {
                it.confirmationTypeId == ConfirmationType.Zone &&
                        it.confirmedAt == null &&
                        it.objectId == zone.id
            }
            for (targetConfirmation in toConfirm) {
                Timber.tag(TAG).d("Confirm Zone: confId=${targetConfirmation.id} for zone=${zone.id}")
                // updateConfirmationStatus and sendConfirmationResults each launch their own
                // coroutine on ioScope. The loop does not wait for either request, and the two may
                // finish in any order.
                updateConfirmationStatus(
                    targetConfirmation.id,
                    ApiConfirmationStatus(ApiConfirmationStatus.ConfirmationStatus.confirmed)
                )
                sendConfirmationResults(
                    targetConfirmation.id,
                    adapter.toJson(zone)
                )
            }

            // Снимаем подтверждение с других подтверждённых зон, которые покинули
            val otherUnconfirmed = availableConfList.filter {
                // The objectId check stops the zone just entered from being unconfirmed. Items
                // confirmed in the loop above still show confirmedAt == null in this snapshot, so
                // they would not match anyway.
                it.confirmationTypeId == ConfirmationType.Zone &&
                        it.confirmedAt != null &&
                        it.objectId != zone.id &&
                         cmd.confirmation.findNextZoneConfInSerialAnd(it.id) == null
            }
            for (targetConfirmation in otherUnconfirmed) {
                Timber.tag(TAG).d("Unconfirm other Zone: confId=${targetConfirmation.id} currentZone=${zone.id}")
                updateConfirmationStatus(
                    targetConfirmation.id,
                    ApiConfirmationStatus(ApiConfirmationStatus.ConfirmationStatus.unconfirmed)
                )
            }
        }
    }

    /**
     * Builds a CommandUI from a command aggregate and the fetched confirmations, then publishes it
     * through LocalCommandState. The root confirmation is the entry whose id equals
     * command.confirmation. When no entry matches, both confirmation and mlConfirmation stay null.
     */
    internal suspend fun pushNewCommand(localCommand: LocalDbCommandAggregate, confirmations: List<ApiCommand.ApiCommandConfirmation>) {
        val newConfirmation =
            confirmations.firstOrNull { it.id == localCommand.command.confirmation }
        // ML data is built only when isMlUsed is exactly true. Missing fields become "", 0 or 0f,
        // so for example a null mlWeight is sent on as 0f.
        val mlConfirmation = newConfirmation?.
            run {
                if (this.isMlUsed == true) {
                    MLConfirmationUi(
                        cmdId = localCommand.command.id.toString(),
                        confirmationId = newConfirmation.id.toString(),
                        modelId = this.mlModelId?:"",
                        modelUrl = this.mlModelUrl?:"",
                        weightId = this.mlWeightId?:"",
                        weight = this.mlWeight ?: 0f,
                        mlClassNumber = this.mlClassIndex ?: 0,
                        mlClass = this.mlClass ?: "",
                        mlClassesCount = this.mlClassesCount ?: 0
                    )
                } else {
                    null
                }
            }

        // Преобразуем файлы для CommandUI
        val commandFilesHolder = CommandFilesHolder(
            projectFiles = unpsarseJson(localCommand.command.projectFiles).map {
                // A missing mime type or URL becomes an empty string. Task and command files use
                // the same mapping.
                CommandFileUi(mimeTypeToUi(it.mime ?: ""), it.fullUrl ?: "")
            },
            taskFiles = unpsarseJson(localCommand.command.taskFiles).map {
                CommandFileUi(mimeTypeToUi(it.mime ?: ""), it.fullUrl ?: "")
            },
            commandFiles = unpsarseJson(localCommand.command.commandFiles).map {
                CommandFileUi(mimeTypeToUi(it.mime ?: ""), it.fullUrl ?: "")
            }
        )

        // Besides the mapped confirmation and the ML block, every field is copied unchanged from
        // the stored command or its template.
        val newCommandUI = CommandUI(
            id = localCommand.command.id,
            status = localCommand.command.status,
            taskId = localCommand.command.taskId,
            projectId = localCommand.command.projectId,
            projectTemplateId = localCommand.command.projectTemplateId,
            confirmationId = localCommand.command.confirmation,
            confirmation = newConfirmation?.run {
                toUiConfirmationMapper.mapToUi(this)
            },
            mlConfirmation = mlConfirmation,
            updatedAt = localCommand.command.updatedAt,
            template = localCommand.template,
            commandFilesHolder = commandFilesHolder,
            canBeRejected = localCommand.command.canBeRejected,
            isCommentsDisabled = localCommand.command.isCommentsDisabled,
            isPauseAllowed = localCommand.command.isPauseAllowed,
            isAutoplayAllowed = localCommand.command.isAutoplay,
            isAutoStartEnabled = localCommand.command.isAutoStartEnabled,
            author = localCommand.command.commandAuthor,
        )

        // Если у конфирмации есть объект, то грузим и кладем его
        localCommand.command.commandAuthor
        // The command UI is published first. After that, related objects are loaded for its
        // confirmation, and only when one was mapped. A command that was removed or replaced
        // while this was built is not shown again.
        if (LocalCommandState.currentCommand.value?.command?.id != localCommand.command.id) return
        LocalCommandState.updateCommandUI(newCommandUI)
        // setRelatedObject patches LocalCommandState.commandUI and does nothing when no UI
        // confirmation is there. That is why loading starts only after the UI above has been
        // published.
        newCommandUI.confirmation?.let { checkRelatedObjectsToLoad(it) }
    }

    /**
     * Decodes a JSON array of CommandFile with a newly built Moshi instance on each call. A JSON
     * null decodes to null and is returned as an empty list. An exception from fromJson on
     * malformed text goes up to the caller.
     */
    internal fun unpsarseJson(json: String?): List<CommandFile> {
        val moshi = Moshi.Builder().build()
        val listType = Types.newParameterizedType(List::class.java, CommandFile::class.java)
        val adapter = moshi.adapter<List<CommandFile>>(listType)
        return adapter.fromJson(json) ?: emptyList()
    }



    /**
     * Applies a new list of waiting commands. It clears the in-progress flag unless the current
     * status is active, and records the list size. It then refreshes the current confirmation and
     * computes the new-command flag. After that it keeps or replaces the current command, updates
     * closability, and finally sets in-progress again from the chosen command's status.
     */
    internal suspend fun collectWaitingListChanges(list: List<LocalDbCommand>) {
        Timber.tag(TAG).d(list.toString())
        // This reads the status of the command that was current before the list is applied. Any
        // status other than started, partly or paused clears in-progress here.
        when (LocalCommandState.currentCommand.value?.command?.status) {
            "started", "partly", "paused" -> {}
            else -> _commandInProgress.value = false
        }
        if (currentCommandsSize.get() != list.size) {
            currentCommandsSize.set(list.size)
        }
        // Passing one id makes fetchConfirmations also patch the confirmation shown in CommandUI.
        LocalCommandState.currentCommand.value?.command?.confirmation?.let {
            fetchConfirmations(listOf(it))
        }
        _commandsRemaining.value = list.size
        // A command counts as new when it was created less than five minutes ago
        _hasNewCommands.value = list.any { command ->
            kotlin.runCatching {
                // The pattern expects exactly six fraction digits and a literal Z. Text that does
                // not fit throws, and runCatching turns that into false. For example, a command
                // created 3 minutes ago gives now minus 5 minutes < createdAt, which is true. One
                // created 6 minutes ago gives false.
                val time = LocalDateTime.parse(
                    command.createdAt,
                    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'")
                )
                val createdAt = time.toKotlinLocalDateTime().toInstant(TimeZone.UTC)
                Clock.System.now() - 5.minutes < createdAt
            }.getOrNull() ?: false
        }
        // cur holds at most the entries whose id equals the current command's id, and waiting
        // holds the rest in list order.
        val (cur, waiting) = list.partition {
            it.id == LocalCommandState.currentCommand.value?.command?.id
        }
        // A current command that is still listed is reloaded from the DAO by id, so its stored
        // changes reach LocalCommandState.
        if (cur.isNotEmpty()) {
            cur.firstOrNull()?.id?.let {
                LocalCommandState.updateCurrentCommand(commandsDao.getCommandAggregateById(it))
            } ?: LocalCommandState.resetCommands()
        } else {
            // The current command has left the list, so the state is cleared first and the first
            // waiting entry takes its place. For example, current X with list [Y, Z] becomes Y. An
            // empty list leads to resetCommands.
            resetCurrentCommand()
            waiting.firstOrNull()?.id?.let {
                LocalCommandState.updateCurrentCommand(commandsDao.getCommandAggregateById(it))
            } ?: LocalCommandState.resetCommands()
        }
        val currentTemplateCommand = LocalCommandState.currentCommand.value?.template?.command
        // Button and Tag templates can be closed without a confirmation update. This method does
        // not clear the flag, except through resetCurrentCommand when the current command has left
        // the list.
        if (currentTemplateCommand?.confirmationType == "Button" ||
            currentTemplateCommand?.confirmationType == "Tag"
        ) {
            _currentCommandCanBeClosed.value = true
        }
        // Runs after the current command has been chosen, so in-progress reflects the new
        // command's status.
        when (LocalCommandState.currentCommand.value?.command?.status) {
            "started", "partly", "paused" -> _commandInProgress.value = true
            else -> {}
        }
    }

    /**
     * Clears the current command together with both flags, so that nothing from the old command
     * lets the next one be closed.
     */
    internal fun resetCurrentCommand() {
        LocalCommandState.updateCurrentCommand(null)
        _commandInProgress.value = false
        _currentCommandCanBeClosed.value = false
    }

    override fun resetCommandInProgress() {
        _commandInProgress.value = false
    }

    /**
     * Polls for assigned commands every 10 seconds after a 2-second start delay, until the calling
     * coroutine is cancelled at one of the delays. With retriesCount 1 and 2 the LoRa request is
     * made. With 3 it is skipped (3 % 3 == 0), and the same holds for 6, 9 and so on.
     */
    override suspend fun pullingRetrieveAssignedCommands() {
        Timber.tag(TAG).d("Pull commands routine")
        delay(2000)
        while (true) {
            retriesCount++
            Timber.tag(TAG).d("Pull commands routine, no commands, trying to get some")
            getAssignedCommandsFunc(retriesCount % 3 == 0)
            delay(10000)
        }
    }

    /**
     * Suspends for as long as messages are collected. Null values from the service are filtered
     * out before they reach the collector.
     */
    internal suspend fun receiveFirebaseMessages() {
        // Cancel and revoke notices are handled there as well as new assignments.
        firebaseNotificationService.receivedMessages.filterNotNull()
            .collect(FirebaseMessagesCollector(this))
    }

    /**
     * The notification's contents are not read here. A full fetch of assigned commands picks up
     * the new one.
     */
    internal suspend fun addFirebaseCommandToWaitingList(notification: FirebaseMessages.NewCommandAssigned) {
        getAssignedCommands()
    }

    internal suspend fun receiveLoraMessages() {
        loraService.receivedMessages.collect(LoraMessagesCollector(this))
    }

    /**
     * Turns a LoRa assignment into a stored command. Only the id, the template id and the status
     * come from the message. Assigned maps to "assigned" and any other status maps to "started".
     * The remaining fields get random UUIDs, empty strings or fixed flags.
     */
    internal suspend fun receiveNewCommandFromLora(c: LoraMessages.NewCommandAssigned) {
        val id = c.id
        val templateId = c.templateId
        val status =
            if (c.status == LoraMessages.CommandStatus.Assigned) "assigned" else "started"
        val assignedFrom = UUID.randomUUID()
        val assignedTo = UUID.randomUUID()
        val updatedBy = UUID.randomUUID()
        val updatedAt = UUID.randomUUID()
        val createdBy = UUID.randomUUID()
        val dataObject = LocalDbCommand.LocalDbObject(UUID.randomUUID(), "")
        val attachments = ""
        val assignmentTasks = ""
        val description = ""
        val alliance = true
        val isDraft = false
        val settings = ""
        val transitionStatus = ""
        val category = ""
        val confirmationHidden = false
        val confirmationEditable = false

        // The arguments are positional, so their order has to follow LocalDbCommand's constructor.
        val command = LocalDbCommand(
            id, templateId, status,
            assignedFrom,
            assignedTo,
            updatedBy,
            updatedAt,
            createdBy,
            attachments,
            assignmentTasks,
            description,
            alliance,
            isDraft,
            isDraft,
            settings,
            transitionStatus,
            category,
            confirmationHidden,
            confirmationEditable,
            dataObject,
            null
        )

        addCommandToWaitingList(command)
    }

    /**
     * The retreat type is passed on as the cause, and it picks the notification text.
     */
    internal suspend fun receiveCommandRetreatFromLora(c: LoraMessages.CommandRetreat) {
        removeCommandFromWaitingList(c.id, c.retreatType)
    }


    override suspend fun addCommandToWaitingList(cmd: LocalDbCommand) {
        Timber.tag(TAG).d("New command Arrived, id: ${cmd.id}, status: ${cmd.status}")
        commandsDao.addCommand(cmd)
        Timber.tag(TAG).d("Inserted command")
    }

    /**
     * The user is notified before the row is deleted, and both happen in the calling coroutine.
     */
    internal suspend fun removeCommandFromWaitingList(uuid: UUID, cause: Command.Status) {
        Timber.tag(TAG).d("Command for retreat arrived, id: ${uuid}")
        sendRetreatCommandNotification(cause)
        removeCommand(uuid)
        Timber.tag(TAG).d("Command removed from assigned")
    }

    /**
     * Revoked selects the revoked text. Any other cause, including Canceled, selects the canceled
     * text.
     */
    internal fun sendRetreatCommandNotification(cause: Command.Status) {
        val title = context.resources.getString(R.string.notification_command_title)
        val message = context.resources.getString(
            if (cause == Command.Status.Revoked) R.string.notification_command_revoked
            else R.string.notification_command_canceled
        )
        val note = Notification(title, message)
        notificationsService.sendNotification(note)
    }

    override fun getAssignedCommands(onInsertCommandComplete: () -> Unit) {
        getAssignedCommandsFunc(false, onInsertCommandComplete)
    }

    /**
     * On LoRa transport it runs RequestAssignedCommandsAction with skipLora. Otherwise it launches
     * AssignedCommandsSync on appScope. Only the second branch receives onInsertCommandComplete.
     */
    internal fun getAssignedCommandsFunc(
        skipLora: Boolean,
        onInsertCommandComplete: () -> Unit = {}
    ) {
        networkState.handleMultipleTransports(
            onLora = RequestAssignedCommandsAction(skipLora, this),
            onOther = {
                appScope.launch {
                    AssignedCommandsSync(this@CommandsRepositoryImpl, onInsertCommandComplete).run()
                }
            }
        )
    }

    /**
     * Returns the current instant as an ISO-8601 UTC string ending in Z.
     */
    fun currentTimestamp(): String = DateTimeFormatter.ISO_INSTANT.format(java.time.Instant.now())

    /**
     * Asks the server to pause the current command. Nothing happens without a current command or
     * its id.
     */
    override fun pauseCurrentCommand() {
        LocalCommandState.currentCommand.value.let {
            if (it == null) return
            val commandId = it.command?.id ?: return

            appScope.launch {
                // Any network failure is turned into an Err instead of being thrown
                val result = runCatching {
                    commandsApi.UpdateCommandStatus(
                        commandId,
                        ApiCommandStatusUpdate(ApiCommand.Status.Paused)
                    )
                }.onSuccess {
                    // onSuccess runs as soon as the call returns without throwing, before the
                    // response code is checked, so the refresh starts even for an HTTP error.
                    getAssignedCommandsFunc(true)
                }.andThen {
                    responseToResultMapper(it, ResponseError("Error retrieving commands"))
                }
                when (result) {
                    is Ok -> result.map {
                        // The local status becomes "paused" only when the mapped response is Ok.
                        LocalCommandState.updateCommandsStatus("paused")
                    }
                    is Err -> Timber.tag(TAG).e("err: ${result.error} $result.")
                }
            }
        }
    }

    /**
     * On LoRa transport only a started notice goes out. On other transports, startCommandRequest
     * gets onCantStartCommand so it can report a refusal.
     */
    override fun startCurrentCommand(onCantStartCommand: () -> Unit) {
        LocalCommandState.currentCommand.value.let {
            if (it == null) return
            val commandId = it.command?.id ?: return
            networkState.handleMultipleTransports(
                onLora = {
                    appScope.launch {
                        commandStartedNotice(commandId)
                    }
                },
                onOther = {
                    appScope.launch {
                        startCommandRequest(commandId, onCantStartCommand)
                    }
                }
            )
        }
    }

    /**
     * The command closes only when it is marked closable or a confirmation update has arrived.
     * Otherwise the call has no effect and gives no feedback.
     */
    override fun completeCurrentCommand() {
        LocalCommandState.currentCommand.value.let { it ->
            if (it == null) return
            val commandId = it.command?.id ?: return
            if (currentCommandCanBeClosed.value || confirmationUpdate.value != null) {
                completeCommandUnconditionally(commandId)
            }
        }
    }

    /**
     * Skips the closability checks. It is used after a confirmation has been saved, or when the
     * caller reports the command as confirmed.
     */
    internal fun completeCommandUnconditionally(commandId: UUID) {
        networkState.handleMultipleTransports(
            onLora = {
                appScope.launch {
                    CommandFinishedNotifier(this@CommandsRepositoryImpl, commandId).run()
                }
            },
            onOther = {
                appScope.launch {
                    CommandCloser(this@CommandsRepositoryImpl, commandId).run()
                }
            }
        )
    }

    /**
     * The reason reaches the server only through RejectCommandUpdate. The LoRa path sends the
     * rejection without it.
     */
    override fun rejectCurrentCommand(reason: String?) {
        LocalCommandState.currentCommand.value.let {
            if (it == null) return
            val commandId = it.command?.id ?: return

            networkState.handleMultipleTransports(
                onLora = {
                    appScope.launch {
                        RejectCurrentCommand(this@CommandsRepositoryImpl, commandId)()
                    }
                },
                onOther = {
                    appScope.launch {
                        RejectCommandUpdate(this@CommandsRepositoryImpl, commandId, reason)()
                    }
                }
            )

        }
    }

    /**
     * Dropping the checklist id keeps later comments on another command from carrying this
     * command's checklist.
     */
    internal suspend fun removeCommand(uuid: UUID) {
        commandsDao.removeCommand(uuid)
        checklistsDao.clearVariantsCache()
        currentCommandChecklistId = null
    }

    override fun addComment(commentText: String, uri: Uri?) {
        addComment(commentText, uri, false)
    }

    /**
     * Targets the current command and returns silently when there is none.
     */
    internal fun addComment(commentText: String, uri: Uri?, isConfirmation: Boolean = false) {
        val order = LocalCommandState.currentCommand.value?.let { it.command?.id } ?: return
        addComment(order, commentText, uri, isConfirmation, CommentType.Command)
    }



    /**
     * A comment goes out over LoRa when AddCommentLoraSender handles it and clears the flag.
     * Otherwise it is queued as a WorkManager job that waits for a connected network. The input
     * data carries the URI, id, text, confirmation flag, type string and checklist id as strings
     * and a boolean.
     */
    override fun addComment(
        id: UUID,
        commentText: String?,
        uri: Uri?,
        isConfirmation: Boolean,
        type: CommentType
    ) {
        Timber.tag("CommentViewModel").d("URI: ${uri}")

        // Starts true so the comment is queued for later delivery unless it went out over LoRa.
        val useSecondaryChannel = Ref.BooleanRef().apply { element = true }
        networkState.handleMultipleTransports(
            onLora = AddCommentLoraSender(commentText, uri, useSecondaryChannel, this, id),
            onOther = NoOpCommentAction,
        )

        // This check sees a change only if the LoRa action ran before handleMultipleTransports
        // returned.
        if (!useSecondaryChannel.element) {
            return
        }

        Timber.tag(TAG).d("Enqueuing comment for future delivery")
        Timber.tag(TAG).e("URI to delivery: ${uri}")

        val constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val commentWorkBuilder =
            OneTimeWorkRequestBuilder<CommandCommentUploadWorker>().setConstraints(constraints)
        val data = mapOf(
            "URI" to uri?.toString(),
            "ID" to id.toString(),
            "TEXT" to commentText,
            "CONFIRMATION" to isConfirmation,
            "TYPE" to type.str,
            "CHECK_ID" to (currentCommandChecklistId?.toString() ?: "")
        ).let {
            val builder = Data.Builder()

            it.forEach { (key, value) ->
                builder.put(key, value)
            }

            builder.build()
        }

        val commentWork = commentWorkBuilder
            .setInputData(data)
            .build()
        workManager.enqueue(commentWork)
        // The photo is released once the job holds its URI. The LoRa path above returns earlier
        // and does not clear it.
        clearTempPhoto()
    }

    /**
     * A thrown exception stays as Err. A returned response is mapped to Ok or Err by
     * responseToResultMapper.
     */
    override suspend fun getComments(commandId: UUID): Result<Paging<ApiComment>, Throwable> {
        return runCatching {
            commandsApi.getComments(commandId)
        }.let {
            when (it) {
                is Ok -> {
                    responseToResultMapper(
                        it.value, ResponseError(
                            message = "Error retrieving commands",
                        ),
                    )
                }

                is Err -> it
            }
        }
    }

    /**
     * The limit comes from the "lora_max_comment_length" preference, and 20 is used when it is
     * missing or not a number. Size is counted in UTF-8 bytes with a strict less-than. A 19-byte
     * text goes out as one message, while 20 bytes, such as ten two-byte Cyrillic letters, is
     * split.
     */
    internal fun loraComment(id: UUID, text: String) {
        val loraLimit = preferences.getString("lora_max_comment_length", "20")?.toIntOrNull() ?: 20
        if (text.encodeToByteArray().size < loraLimit) {
            loraService.enqueueLoraMessage(LoraMessages.AddComment(id, text))
        } else {
            sendSplitLoraComments(id, text, loraLimit)
        }
    }

    /**
     * smartSplit gets the limit as both size arguments and may break at a space, comma or hyphen.
     * For three chunks the texts read "1/3: ...", "2/3: ..." and "3/3: ...". The list overload
     * sends them on appScope.
     */
    internal fun sendSplitLoraComments(id: UUID, text: String, loraLimit: Int) {
        val chunks =
            text.smartSplit(loraLimit, loraLimit, listOf(' ', ',', '-'))
        val count = chunks.count()
        // Each chunk is prefixed with its position, e.g. "1/3: "
        val chunkTexts = chunks.mapIndexed { index, it -> "${index + 1}/$count: ${it.trim()}" }
        appScope.launch {
            sendSplitLoraComments(chunkTexts, id)
        }
    }

    override fun codeConfirmation(leafConfirmation: CommandConfirmationUI?, code: String) {
        appScope.launch {
            CodeConfirmationHandler(code, leafConfirmation, this@CommandsRepositoryImpl).run()
        }
    }

    /**
     * A leaf confirmation is marked confirmed first and its photo is uploaded afterwards. Without
     * a leaf, the photo is saved against the command's root confirmation, and the command is
     * closed only if saving did not throw.
     */
    override suspend fun photoConfirmation(
        leafUuid: UUID?,
        uri: Uri?,
    ) {
        Timber.tag(TAG).d("Photo confirmation entered with url: ${uri}")
        val current = LocalCommandState.currentCommand.value ?: return

        leafUuid
            ?.let {
                updateConfirmationStatus(
                    id = it,
                    status = ApiConfirmationStatus(status = ApiConfirmationStatus.ConfirmationStatus.confirmed)
                )

                runCatching {
                    // A null uri (uri!!) or a URI without the file scheme (toFile) throws inside
                    // runCatching, and the failure is logged with its stack trace.
                    sendConfirmationResults(
                        id = it, data = null,
                        files = listOf(
                            ConfirmationFile(
                                uri!!.toFile(), "image/jpeg".toMediaTypeOrNull()
                            )
                        )
                    )
                }.getOrElse {
                    Timber.tag(TAG).d("PhotoConfirmation: " + it.stackTraceToString())
                }
            }
            ?: run {
                // A failure in this branch is kept in the discarded Result. It is logged only by
                // saveConfirmationResults, and the command stays open.
                runCatching {
                    saveConfirmationResults(
                        current.command.confirmation, uri, true
                    )
                }.onSuccess {
                    completeCommandUnconditionally(
                        current.command.id
                    )
                }
            }
    }

    /**
     * Without a current command nothing happens. For a leaf, the status is set to confirmed only
     * after saving succeeds, unlike the photo path, which marks it first.
     */
    override suspend fun videoConfirmation(leaf: UUID, uri: Uri?, isLeafConfirmation: Boolean) {
        Timber.tag(TAG).d("Video confirmation entered with $leaf-ids and url: $uri")
        val current = LocalCommandState.currentCommand.value
        if (current != null) {
            if (!isLeafConfirmation) {
                runCatching {
                    saveConfirmationResults(
                        current.command.confirmation, uri, false
                    )
                }.onSuccess {
                    completeCommandUnconditionally(
                        current.command.id
                    )
                }
            } else {
                runCatching {
                    saveConfirmationResults(leaf, uri, false)
                }.onSuccess {
                    updateConfirmationStatus(
                        leaf, ApiConfirmationStatus(
                            status = ApiConfirmationStatus.ConfirmationStatus.confirmed
                        )
                    )
                }
            }
        }
    }

    /**
     * Uploads one file, taken from uri.path, as a multipart part named "photo_file" for photos and
     * "file" otherwise. The file's lastModified supplies the result timestamp. By the File
     * contract that is 0 when the file does not exist, and a null uri yields File("").
     */
    override suspend fun saveConfirmationResults(
        leaf: UUID,
        uri: Uri?,
        isPhoto: Boolean
    ) {
        // Every failure here, from building the parts to the upload, is logged and then passed on
        // to the caller.
        try {
            val photoFiles = listOf(File(uri?.path ?: ""))
            val photoTimeStamp = photoFiles.first().lastModified()
            val requestFiles =
                photoFiles.map { it.asRequestBody("image/jpeg".toMediaTypeOrNull()) }
            val multipartBodies = photoFiles.mapIndexed { index, file ->
                MultipartBody.Part.createFormData(
                    if (isPhoto) "photo_file" else "file", file.name, requestFiles[index]
                )
            }
            val photoTimeRequest =
                photoTimeStamp.createCalendarFromLong().toInstant().toLocalDateTime()
                    .toResultTimestamp()
                    .toRequestBody(
                        "text/plain".toMediaTypeOrNull()
                    )
            machineLearningApi.sendSensorResults(
                leaf.toString(),
                null,
                photoTimeRequest,
                multipartBodies
            )
        } catch (e: Throwable) {
            Timber.tag(TAG)
                .e(e, "LogCommandSaveConfirmationResults")
            // Rethrowing lets the callers' runCatching see the failure and skip closing or
            // confirming.
            throw e
        }
    }

    override fun addPhotoToComment(uri: Uri) {
        _tempPhotoStorage.value = uri
    }

    override fun clearTempPhoto() {
        _tempPhotoStorage.value = null
    }

    override fun resetCommandsCache() {
        appScope.launch {
            commandsDao.clearCommands()
        }
    }

    override fun allowFinishCommand() {
        _currentCommandCanBeClosed.value = true
    }

    override fun setChecklistId(id: UUID) {
        currentCommandChecklistId = id
    }

    /**
     * The request runs on ioScope and the caller does not wait. A confirmation accepted by the
     * server becomes _confirmationUpdate, which feeds ConfirmationUpdateCollector and allows
     * completeCurrentCommand. Failures are dropped without any log.
     */
    override fun updateConfirmationStatus(id: UUID, status: ApiConfirmationStatus) {
        ioScope.launch {
            runCatching { commandsApi.UpdateConfirmation(id, status) }
                .andThen { response ->
                    responseToResultMapper(response, ResponseError("Error retrieving commands"))
                }
                .map { confirmation ->
                    Timber.tag(TAG).e("confirmation: $confirmation")
                    _confirmationUpdate.value = confirmation
                }
        }
    }

    /**
     * Sends result data and optional files for a confirmation. A null data value is replaced by a
     * body built from JsonString.create(""). Any exception, including one from building the parts,
     * is logged and swallowed, so the caller cannot tell whether the send worked.
     */
    override suspend fun sendConfirmationResultsSuspend(
        uuid: UUID,
        data: String?,
        files: List<ConfirmationFile>
    ) {
        try {
            val multipartFiles = files.map { confirmationFile ->
                MultipartBody.Part.createFormData(
                    "file",
                    confirmationFile.file.name,
                    confirmationFile.file.asRequestBody(confirmationFile.mediaType)
                )
            }
            val dateRequestBody = Instant.now().toLocalDateTime().toResultTimestamp()
                .toRequestBody("text/plain".toMediaTypeOrNull())
            val defaultData = JsonString.create("")
                .toRequestBody("application/json".toMediaTypeOrNull())
            withContext(ioScope.coroutineContext) {
                commandsApi.sendConfirmationResults(
                    uuid.toString(),
                    data?.toRequestBody("application/json".toMediaTypeOrNull()) ?: defaultData,
                    // The timestamp is only sent along with files
                    if (multipartFiles.isNotEmpty()) dateRequestBody else null,
                    multipartFiles
                )
            }
        } catch (e: Throwable) {
            Timber.tag(TAG).d("SendResultsError: ${e.stackTraceToString()}")
        }
    }

    /**
     * Fire-and-forget version on ioScope, used where the caller cannot suspend.
     */
    override fun sendConfirmationResults(id: UUID, data: String?, files: List<ConfirmationFile>) {
        ioScope.launch { sendConfirmationResultsSuspend(id, data, files) }
    }
    /**
     * true closes the command with this id. false goes to assignCommand, which works on the
     * current command instead.
     */
    override fun updateConfirmationStatus(id: UUID, isConfirmed: Boolean) {
        if (isConfirmed) completeCommandUnconditionally(id) else assignCommand(id)
    }
    /**
     * A rejected ML result sends the command to review instead of reassigning it.
     */
    override fun updateMlConfirmationStatus(cmdId: UUID, isConfirmed: Boolean) {
        if (isConfirmed) completeCommandUnconditionally(cmdId) else reviewCommand(cmdId)
    }
    /**
     * Sends a new quantity and reports the outcome through the two callbacks, which run in the
     * ioScope coroutine. On failure the server's error message is shown as a notification with the
     * confirmation title. On success the returned confirmation is published to _confirmationUpdate
     * before onCompleteSaving.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun updateConfirmationQuantity(
            id: UUID,
            quantity: Long,
            onCompleteSaving: () -> Unit,
            onErrorSaving: () -> Unit
    ) {
        ioScope.launch {
            val data =
                    runCatching {
                                commandsApi.UpdateConfirmationQuantity(
                                        id,
                                        ApiConfirmationStatus.UpdateQuantityConfirmation(
                                                quantifiableValue = quantity
                                        )
                                )
                            }
                            .andThen { response ->
                                // The message of the error body becomes the error, empty if there is none.
                                val adapter = moshi.adapter<ErrorResponse>()
                                val errorResponse = response.errorBody()?.string()
                                        ?.let { adapter.fromJson(it) }
                                        ?: ErrorResponse("")
                                responseToResultMapper(response, ResponseError(errorResponse.message))
                            }
            when (data) {
                is Err -> {
                    val error = data.error
                    notificationsService.sendNotification(
                            context.getString(R.string.confirmation_title),
                            error.message ?: ""
                    )
                    onErrorSaving()
                }
                is Ok -> {
                    val confirmation = data.value
                    Timber.tag(TAG).e("confirmation: $confirmation")
                    _confirmationUpdate.value = confirmation
                    onCompleteSaving()
                }
            }
        }
    }
    /**
     * Fetches confirmations by id and publishes the list to _confirmations. A thrown exception or
     * an error response returns early, and onComplete does not run then.
     */
    override suspend fun fetchConfirmations(
            confirmationIdList: List<UUID>,
            onComplete: suspend (List<ApiCommand.ApiCommandConfirmation>) -> Unit
    ) {
        val confirmationDataBlock = runCatching {
            commandsApi.FetchCommandsConfirmation(ApiUuidListBody(confirmationIdList))
        }

        val parseDataBlock = confirmationDataBlock
                .andThen { responseToResultMapper(it, ResponseError("Error retrieving commands")) }
        when(parseDataBlock){
            is Err -> return
            is Ok -> {
                val confirmations = parseDataBlock.value
                Timber.tag(TAG).e("confirmations: $confirmations")

                _confirmations.value = confirmations
                // Only a single-id fetch patches the CommandUI. For example, the shown
                // confirmation C has zone Z and the fetched C has no zone, so the new UI keeps Z.
                // When there is no CommandUI, the copy is null and null is passed on.
                if (confirmationIdList.size == 1) {
                    val newUi = confirmations.firstOrNull()?.let {
                        toUiConfirmationMapper.mapToUi(it)
                    }
                    val oldUi = LocalCommandState.commandUI.value?.confirmation
                    // Keep the zone already shown when the fetched confirmation has none.
                    val finalUi = if (newUi != null &&
                        newUi.zone == null &&
                        oldUi != null &&
                        oldUi.id == newUi.id &&
                        oldUi.zone != null
                    ) {
                        newUi.copy(zone = oldUi.zone)
                    } else {
                        newUi
                    }
                    LocalCommandState.updateCommandUI(
                            LocalCommandState.commandUI.value?.copy(confirmation = finalUi)
                    )
                }

                onComplete(confirmations)
            }
        }
    }





    /**
     * Returns right after launching, so callers cannot wait for the barcode. The result shows up
     * later in barcode.
     */
    override suspend fun fetchBarcode(barcodeId: UUID) {
        Timber.tag(TAG).e("fetchBarcode")
        ioScope.launch {
            // A locally cached barcode is used without asking the server
            templatingDao.getBarcode(barcodeId)?.let {
                _barcode.value = ApiCommand.ApiBarcode(
                    id = it.id,
                    name = it.title,
                    code = it.code
                )
                return@launch
            }

            // Thrown exceptions and error responses both become failures, and failures are dropped
            // here, so barcode keeps its previous value (null at first).
            runCatching {
                commandsApi.FetchBarcode(barcodeId)
            }.andThen {
                responseToResultMapper(it, ResponseError("Error barcode fetching"))
            }.map { data ->
                Timber.tag(TAG).e("barcode: $data")
                // The barcode is stored before it is published, so a later fetch for the same id
                // is served from the local store. Description is left empty.
                templatingDao.addBarcodes(listOf(LocalDbBarcode(
                    id = data.id,
                    title = data.name,
                    description = "",
                    code = data.code
                )))

                _barcode.value = data
            }
        }
    }

    /**
     * Unlike fetchBarcode, nothing is cached, so each call goes to the server. It returns right
     * after launching.
     */
    override suspend fun fetchChecklist(checklistId: UUID) {
        Timber.tag(TAG).e("fetchChecklist")

        ioScope.launch {
            runCatching {
                commandsApi.GetChecklist(checklistId)
            }.andThen {
                responseToResultMapper(it, ResponseError("Error checklist fetching"))
            }.map { data ->
                Timber.tag(TAG).e("checklist: $data")
                _checklist.value = data
            }
        }
    }

    internal fun reviewCommand(idCommand: UUID) {
        // Offline nothing is sent. Online, the command is removed only after the server accepts
        // the review.
        networkState.handleMultipleTransports(
            onLora = ReviewCommandNoOp,
            onOther = {
                appScope.launch {
                    ReviewCommandUpdate(this@CommandsRepositoryImpl, idCommand)()
                }
            }
        )
    }

    /**
     * The idCommand argument is not read here. The current command's id is used, and nothing
     * happens without a current command.
     */
    internal fun assignCommand(idCommand: UUID) {
        LocalCommandState.currentCommand.value?.command?.id?.let { id ->
            networkState.handleMultipleTransports(
                onOther = {
                    appScope.launch {
                        updateCommandStatusAssigned(this@CommandsRepositoryImpl, id)
                    }
                },
                onLora = {
                    appScope.launch {
                        assignCommandDelayed(this@CommandsRepositoryImpl, id)
                    }
                }
            )
        }
    }

    /**
     * The status changes only when the given id equals the current command's id. Other ids are
     * logged and ignored.
     */
    override fun assignedCurrentCommand(idCommand: UUID) {
        Timber.tag(TAG).d("assignedCurrentCommand idCommand:$idCommand")

        LocalCommandState.currentCommand.value?.command?.id?.let { idCurrentCommand ->
            Timber.tag(TAG).d("assignedCurrentCommand idCurrentCommand:$idCurrentCommand")
            if (idCommand == idCurrentCommand) {
                networkState.handleMultipleTransports(
                    onOther = {
                        appScope.launch {
                            updateAssignedCurrentCommandStatus(this@CommandsRepositoryImpl, idCurrentCommand)
                        }
                    },
                    onLora = {
                        appScope.launch {
                            assignedCurrentCommandDelayed(this@CommandsRepositoryImpl, idCurrentCommand)
                        }
                    }
                )
            }
        }
    }

    override fun sendAttrsResult(attrs: List<DeviceAttrUI>, onSuccess: () -> Unit) {
        // onSuccess runs on a Dispatchers.Default thread, once for each action group whose
        // attribute updates have succeeded.
        appScope.launch {
            // The alias names the package-level sendAttrsResult. A plain call here would resolve
            // to this member override.
            sendAttrsResultGrouped(attrs, onSuccess)
        }
    }

    /**
     * Prints the stack trace and shows the message as a notification, or an empty body when the
     * throwable has no message.
     */
    internal fun processError(error: Throwable) {
        error.printStackTrace()
        notificationsService.sendNotification(
            title = "Ошибка",
            body = error.localizedMessage ?: ""
        )
    }

    /**
     * Updates attributes one after another. The first unsuccessful response throws an IOException
     * carrying the error body, so later attributes are not sent while earlier ones stay updated.
     * Exceptions from the API call itself also reach the caller.
     */
    internal suspend fun processAttributesUpdate(value: List<DeviceAttrUI>) {
        value.forEach { attr ->
            val result = attributesApi.updateAttribute(
                attr.id,
                UpdateAttrBody(
                    value = attr.attrValue
                )
            )

            if (result.isSuccessful) return@forEach

            throw IOException(result.errorBody()?.string() ?: "")
        }
    }




    /**
     * A string that is not a UUID throws IllegalArgumentException inside runCatching and ends in
     * processError. onSuccess runs only after a successful HTTP response.
     */
    internal suspend fun executeAction(actionId: String, onSuccess: () -> Unit) {
        runCatching {
            val attrId = UUID.fromString(actionId)
            val response = attributesApi.executeAttribute(attrId)
            if (!response.isSuccessful) {
                throw IOException(response.errorBody()?.string() ?: "")
            }
        }.onSuccess {
            onSuccess()
        }.onFailure {
            processError(it)
        }
    }


    /**
     * Attaches a loaded object to the shown confirmation tree. The root is patched when its
     * objectId equals the object's id and it has no confirmationObject yet. In that case its
     * children are not searched. Otherwise the children are searched recursively. A null id
     * matches nodes whose objectId is null. A checklist leaves a matching node unchanged.
     */
    internal fun setRelatedObject(relatedObject: RelatedObject) {
        LocalCommandState.commandUI.value?.confirmation?.let { cfmUi ->
            val newConfirmation = if (cfmUi.objectId == relatedObject.id && cfmUi.confirmationObject == null) {
                when (relatedObject) {
                    is BarcodeObj -> cfmUi.copy(confirmationObject = relatedObject.apiBarcode.code)
                    is ChecklistObj -> cfmUi
                    is ZoneObj -> cfmUi.copy(zone = relatedObject.zone)
                }
            } else {
                val newChildrens = setChildrenRelatedObject(cfmUi.children, relatedObject)
                cfmUi.copy(children = newChildrens)
            }
            LocalCommandState.updateCommandUI(
                LocalCommandState.commandUI.value?.copy(confirmation = newConfirmation)
            )
        }

    }

    /**
     * Returns a new list in the same order. A matching node is replaced without searching its own
     * children, and other nodes get their children rebuilt recursively.
     */
    internal fun setChildrenRelatedObject(
        childrensConf: List<CommandConfirmationUI>, relatedObject: RelatedObject
    ): List<CommandConfirmationUI> {
        val newChildrens = ArrayList<CommandConfirmationUI>()
        childrensConf.forEach { uiConf ->
            val newChildren = if (uiConf.objectId == relatedObject.id && uiConf.confirmationObject == null) {
                when (relatedObject) {
                    is BarcodeObj -> uiConf.copy(confirmationObject = relatedObject.apiBarcode.code)
                    is ZoneObj -> uiConf.copy(zone = relatedObject.zone)
                    else -> uiConf
                }
            } else {
                val newChildren = setChildrenRelatedObject(uiConf.children, relatedObject)
                uiConf.copy(children = newChildren)
            }
            newChildrens.add(newChildren)
        }
        return newChildrens
    }

    companion object {
        /**
         * Falls back to an empty tag when the class has no simple name.
         */
        internal val TAG = CommandsRepositoryImpl::class.simpleName ?: ""

        /**
         * The id is compared with a confirmation node's objectId to find where the loaded object
         * belongs.
         */
        sealed interface RelatedObject {
            val id: UUID?
        }

        data class BarcodeObj(
            override val id: UUID?,
            val apiBarcode: ApiCommand.ApiBarcode
        ) : RelatedObject

        data class ChecklistObj(
            override val id: UUID?,
            val apiChecklist: ApiChecklist?
        ) : RelatedObject

        data class ZoneObj(
            override val id: UUID?,
            val zone: Zone?
        ) : RelatedObject
    }

    /**
     * Walks the confirmation tree. Group types recurse into their children, and leaf types that
     * carry an objectId start a load. For File, startLoadRelatedFiles reaches its empty else
     * branch, so nothing is loaded.
     */
    internal suspend fun checkRelatedObjectsToLoad(ui: CommandConfirmationUI) {

        when (ui.confirmationTypeId) {
            ConfirmationType.CheckList,
            ConfirmationType.Barcode,
            ConfirmationType.File,
            ConfirmationType.Zone -> {
                val confirmId = ui.objectId
                if (confirmId != null) {
                    startLoadRelatedFiles(confirmId, ui.confirmationTypeId)
                }
            }

            ConfirmationType.ParallelOr,
            ConfirmationType.ParallelAnd,
            ConfirmationType.SerialOr,
            ConfirmationType.SerialAnd -> {
                ui.children.forEach {
                    checkRelatedObjectsToLoad(it)
                }
            }

            else -> {}
        }
    }

    /**
     * The checklist and barcode fetches return right after launching their work on ioScope, so
     * this function does not wait for the objects.
     */
    internal suspend fun startLoadRelatedFiles(objectId: UUID, type: ConfirmationType) {

        when (type) {
            ConfirmationType.CheckList -> {
                fetchChecklist(objectId)
            }

            ConfirmationType.Barcode -> {
                fetchBarcode(objectId)
            }

            ConfirmationType.Zone -> {
                zonesRepository.fetchZone(objectId)
            }

            else -> {}
        }
    }


    // "Or" groups need one done branch, "And" groups need every branch done
    internal fun isNeedMultiTaskConfirmation(confirmation: CommandConfirmationUI): Boolean {
        // Examples: an Or group with children [unconfirmed Photo, SerialAnd of two confirmed
        // leaves] returns true from the And branch. An Or group with no children returns false.
        when (confirmation.confirmationTypeId) {
            ConfirmationType.SerialOr, ConfirmationType.ParallelOr -> {
                confirmation.children.forEach {
                    when (it.confirmationTypeId) {
                        ConfirmationType.SerialOr, ConfirmationType.ParallelOr -> {
                            // A done nested group settles the result; otherwise the next child is
                            // checked. Nested groups are judged one level deep, by their direct
                            // children's confirmedAt only.
                            if (it.children.any { child -> child.confirmedAt != null }) return true
                        }

                        ConfirmationType.SerialAnd, ConfirmationType.ParallelAnd -> {
                            if (it.children.all { child -> child.confirmedAt != null }) return true
                        }

                        else -> {
                            if (it.confirmedAt != null) return true
                        }
                    }
                }
                return false
            }


            ConfirmationType.ParallelAnd, ConfirmationType.SerialAnd -> {

                // Every slot starts true, so a child of a type not listed below counts as done. An
                // And group with no children returns true.
                val status = MutableList(confirmation.children.size) { true }
                confirmation.children.forEachIndexed { i, item ->
                    when (item.confirmationTypeId) {
                        ConfirmationType.Action,
                        ConfirmationType.AudioAttachment,
                        ConfirmationType.Barcode,
                        ConfirmationType.Button,
                        ConfirmationType.CheckList,
                        ConfirmationType.Device,
                        ConfirmationType.File,
                        ConfirmationType.External,
                        ConfirmationType.Movement,
                        ConfirmationType.Note,
                        ConfirmationType.Operation,
                        ConfirmationType.Photo,
                        ConfirmationType.Position,
                        ConfirmationType.Recognition,
                        ConfirmationType.Sensor,
                        ConfirmationType.Tag,
                        ConfirmationType.Thermographic,
                        ConfirmationType.Video,
                        ConfirmationType.Zone -> {
                            status[i] = item.confirmedAt != null
                        }

                        ConfirmationType.ParallelOr, ConfirmationType.SerialOr -> {
                            status[i] = item.children.any { cfmUi -> cfmUi.confirmedAt != null }
                        }

                        ConfirmationType.ParallelAnd, ConfirmationType.SerialAnd -> {
                            status[i] = item.children.all { cfmUi -> cfmUi.confirmedAt != null }
                        }

                        else -> {}
                    }
                }

                // Example: children [confirmed Note, ParallelOr with nothing confirmed] give
                // [true, false], so the result is false.
                return status.all { it }
            }

            // A single leaf at the root is satisfied once it is confirmed.
            else -> return confirmation.confirmedAt != null
        }
    }

}
