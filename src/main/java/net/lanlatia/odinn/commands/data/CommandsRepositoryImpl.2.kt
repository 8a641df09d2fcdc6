package net.lanlatia.odinn.commands.data

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapter
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import net.lanlatia.odinn.checklists.data.model.ApiChecklist
import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.commands.data.model.ApiConfirmationStatus
import net.lanlatia.odinn.commands.data.model.CommandFile
import net.lanlatia.odinn.commands.data.model.LocalDbCommandAggregate
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.commands.presentation.CommandFilesHolder
import net.lanlatia.odinn.commands.presentation.entities.CommandConfirmationUI
import net.lanlatia.odinn.commands.presentation.entities.CommandFileUi
import net.lanlatia.odinn.commands.presentation.entities.CommandUI
import net.lanlatia.odinn.commands.presentation.entities.findNextZoneConfInSerialAnd
import net.lanlatia.odinn.commands.presentation.entities.MLConfirmationUi
import net.lanlatia.odinn.common.data.moshi
import net.lanlatia.odinn.common.domain.ToUiMapper
import net.lanlatia.odinn.common.presentation.ui.mimeTypeToUi
import net.lanlatia.odinn.positioning.domain.model.Zone
import net.lanlatia.odinn.templates.data.model.ConfirmationType
import timber.log.Timber

@Singleton
class CommandsRepositoryImpl @Inject constructor(
    @ApplicationContext val context: Context,
    internal val toUiConfirmationMapper: ToUiMapper<ApiCommand.ApiCommandConfirmation, CommandConfirmationUI>,
) : CommandsRepository {

    /**
     * The command's available confirmations that are not yet confirmed, or -1 when there is no
     * command or it has no confirmation. The state is shared eagerly on an IO scope, so it runs
     * even with no collectors.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val commandsRemaining: StateFlow<Int> = LocalCommandState.commandUI.mapLatest {
        if (it != null && it.confirmation != null) {
            val availableCommandsList = it.confirmation.findAvailableConfList()
            val rem = availableCommandsList.filter { it.confirmedAt == null }.count()
            // Once every available confirmation is confirmed, the confirmation-updated flag is
            // cleared as a side effect of this mapping.
            if (rem == 0) {
                LocalCommandState.updateIsConfirmationUpdated(false)
            }
            rem
        } else {
            -1
        }
    }.stateIn(CoroutineScope(Dispatchers.IO), SharingStarted.Eagerly, -1)
    @OptIn(ExperimentalCoroutinesApi::class)
    override val hasNewCommands: StateFlow<Boolean> = LocalCommandState.commandUI.mapLatest {
        it != null && it.status == CommandStatus.ACTIVE
    }.stateIn(CoroutineScope(Dispatchers.IO), SharingStarted.Eagerly, false)
    override val commandInProgress: StateFlow<Boolean> = LocalCommandState.commandInProgress
    @OptIn(ExperimentalCoroutinesApi::class)
    override val currentCommandCanBeClosed: StateFlow<Boolean> =
        LocalCommandState.commandUI.mapLatest {
            // A null command, a null confirmation or no last available confirmation all give
            // false. Otherwise the command can be closed once that last confirmation has a
            // confirmedAt.
            it?.confirmation?.findLastAvailableConfirmation()?.confirmedAt != null
        }.stateIn(CoroutineScope(Dispatchers.IO), SharingStarted.Eagerly, false)
    override val confirmationUpdate: StateFlow<ApiCommand.ApiCommandConfirmation?> =
        LocalCommandState.confirmationUpdate
    override val confirmations: StateFlow<List<ApiCommand.ApiCommandConfirmation>> =
        LocalCommandState.confirmations
    override val barcode: StateFlow<ApiCommand.ApiBarcode?> = LocalCommandState.barcode
    override val checklist: StateFlow<ApiChecklist?> = LocalCommandState.publishedChecklist

    internal fun onZoneAction(zone: Zone?) {
        val cmd = LocalCommandState.commandUI.value ?: return
        Timber.tag(TAG)
            .d("onZoneAction: commandInProgress=${commandInProgress.value}, zone=${zone?.id}")
        // Zone events are dropped unless a command is in progress. A null value also counts as not
        // in progress.
        if (commandInProgress.value != true) return // Игнор вне процесса

        val cmdConf = cmd.confirmation ?: run {
            Timber.tag(TAG).d("onZoneAction: no confirmation in current command")
            return
        }
        val availableConfList = cmdConf?.findAvailableConfList() ?: emptyList()
        val zoneItems = availableConfList.filter { it.confirmationTypeId == ConfirmationType.Zone }
        Timber.tag(TAG).d("available Zone items count=${zoneItems.size}: ${zoneItems.map { it.id to (it.objectId to it.confirmedAt) }}")

        // A null zone means the device left every zone.
        if (zone == null) {
            // Выход из зоны: снимаем подтверждение с подтверждённых зон,
            // для которых findNextZoneConfInSerialAnd не находит следующую зону.
            val unconfirmed = availableConfList.filter {
                // Only confirmed zones are unconfirmed, and only when findNextZoneConfInSerialAnd
                // finds no next zone for them.
                it.confirmationTypeId == ConfirmationType.Zone &&
                        it.confirmedAt != null &&
                         findNextZoneConfInSerialAnd(cmd.confirmation, it.id) == null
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
            // Only unconfirmed items whose objectId matches the entered zone are confirmed. Items
            // already confirmed are not confirmed or sent again.
            val toConfirm = availableConfList.filter {
                it.confirmationTypeId == ConfirmationType.Zone &&
                        it.confirmedAt == null &&
                        it.objectId == zone.id
            }
            for (targetConfirmation in toConfirm) {
                Timber.tag(TAG).d("Confirm Zone: confId=${targetConfirmation.id} for zone=${zone.id}")
                updateConfirmationStatus(
                    targetConfirmation.id,
                    ApiConfirmationStatus(ApiConfirmationStatus.ConfirmationStatus.confirmed)
                )
                // Each confirmed item gets the zone serialized with Moshi as its result.
                sendConfirmationResults(
                    targetConfirmation.id,
                    adapter.toJson(zone)
                )
            }

            // Снимаем подтверждение с других подтверждённых зон, которые покинули
            val otherUnconfirmed = availableConfList.filter {
                // This filter works on the same list read before the updates above. Items just
                // confirmed are excluded anyway, because their objectId equals zone.id.
                it.confirmationTypeId == ConfirmationType.Zone &&
                        it.confirmedAt != null &&
                        it.objectId != zone.id &&
                         findNextZoneConfInSerialAnd(cmd.confirmation, it.id) == null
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

    internal suspend fun pushNewCommand(localCommand: LocalDbCommandAggregate, confirmations: List<ApiCommand.ApiCommandConfirmation>) {
        // The confirmation whose id matches the command's confirmation field. With no match there
        // is neither a confirmation UI nor an ML confirmation.
        val newConfirmation =
            confirmations.firstOrNull { it.id == localCommand.command.confirmation }
        val mlConfirmation = newConfirmation?.
            run {
                // Only an explicit true enables ML, so null counts as false. Missing ML fields
                // become empty strings or zero.
                if (this.isMlUsed == true) {
                    MLConfirmationUi(
                        commandId = localCommand.command.id.toString(),
                        confirmationId = newConfirmation.id.toString(),
                        modelId = this.mlModelId?:"",
                        modelUrl = this.mlModelUrl?:"",
                        mlWeightId = this.mlWeightId?:"",
                        mlWeight = this.mlWeight ?: 0f,
                        mlClassIndex = this.mlClassIndex ?: 0,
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
                // A null mime or URL becomes an empty string.
                CommandFileUi(mimeTypeToUi(it.mime ?: ""), it.fullUrl ?: "")
            },
            taskFiles = unpsarseJson(localCommand.command.taskFiles).map {
                CommandFileUi(mimeTypeToUi(it.mime ?: ""), it.fullUrl ?: "")
            },
            commandFiles = unpsarseJson(localCommand.command.commandFiles).map {
                CommandFileUi(mimeTypeToUi(it.mime ?: ""), it.fullUrl ?: "")
            }
        )

        val newCommandUI = CommandUI(
            id = localCommand.command.id,
            status = localCommand.command.status,
            taskId = localCommand.command.taskId,
            projectId = localCommand.command.projectId,
            projectTemplateId = localCommand.command.projectTemplateId,
            projectCommandId = localCommand.command.confirmation,
            confirmation = newConfirmation?.run {
                toUiConfirmationMapper.mapToUi(this)
            },
            mlConfirmation = mlConfirmation,
            updatedAt = localCommand.command.updatedAt,
            commandTemplate = localCommand.template,
            publicFiles = commandFilesHolder,
            canBeRejected = localCommand.command.canBeRejected,
            isCommentsDisabled = localCommand.command.isCommentsDisabled,
            isPauseAllowed = localCommand.command.isPauseAllowed,
            isAutoplay = localCommand.command.isAutoplay,
            isAutoStartEnabled = localCommand.command.isAutoStartEnabled,
            commandAuthor = localCommand.command.commandAuthor,
        )

        // Если у конфирмации есть объект, то грузим и кладем его
        localCommand.command.commandAuthor
        // The command UI is published first. After that, related objects are loaded for its
        // confirmation, and only when one was mapped.
        LocalCommandState.updateCommandUI(newCommandUI)
        newCommandUI.confirmation?.let { checkRelatedObjectsToLoad(it) }
    }

    /**
     * Builds its own Moshi instance instead of the shared one. A null parse result gives an empty
     * list.
     */
    private fun unpsarseJson(json: String?): List<CommandFile> {
        val moshi = Moshi.Builder().build()
        val listType = Types.newParameterizedType(List::class.java, CommandFile::class.java)
        val adapter = moshi.adapter<List<CommandFile>>(listType)
        return adapter.fromJson(json) ?: emptyList()
    }

    companion object {
        internal lateinit var TAG: String
    }
}
