package net.lanlatia.odinn.commands.data

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toKotlinLocalDateTime
import kotlin.time.Duration.Companion.minutes
import net.lanlatia.odinn.commands.data.model.LocalDbCommand
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.lora.domain.LoraMessages
import net.lanlatia.odinn.lora.services.LoraService
import net.lanlatia.odinn.notifications.services.FirebaseMessages
import net.lanlatia.odinn.notifications.services.FirebaseNotificationService
import timber.log.Timber

@Singleton
class CommandsRepositoryImpl @Inject constructor(
    private val commandsDao: CommandsDao,
    private val loraService: LoraService,
    private val firebaseNotificationService: FirebaseNotificationService
) : CommandsRepository {

    companion object {
        private val TAG = CommandsRepositoryImpl::class.java.simpleName
    }

    private var retriesCount = 0

    private val _commandsRemaining = MutableStateFlow(0)
    private val _hasNewCommands = MutableStateFlow(false)
    private val _commandInProgress = MutableStateFlow(false)
    private val _currentCommandCanBeClosed = MutableStateFlow(false)

    private lateinit var currentCommandsSize: AtomicInteger

    private suspend fun collectWaitingListChanges(list: List<LocalDbCommand>) {
        Timber.tag(TAG).d(list.toString())
        // Clears the in-progress flag unless the current command is still running; the check
        // further down sets it again once the current command has been re-resolved from this list.
        when (LocalCommandState.currentCommand.value?.command?.status) {
            "started", "partly", "paused" -> {}
            else -> _commandInProgress.value = false
        }
        // currentCommandsSize is lateinit, so it must be assigned before the first list arrives,
        // or this read throws.
        if (currentCommandsSize.get() != list.size) {
            currentCommandsSize.set(list.size)
        }
        LocalCommandState.currentCommand.value?.command?.confirmation?.let {
            fetchConfirmations(listOf(it))
        }
        _commandsRemaining.value = list.size
        // A command counts as new when it was created less than five minutes ago
        _hasNewCommands.value = list.any { command ->
            runCatching {
                // The pattern needs exactly six fractional digits and a literal Z. Any other
                // format fails to parse, and runCatching turns that command into "not new" instead
                // of an error.
                val time = LocalDateTime.parse(
                    command.createdAt,
                    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'")
                )
                // The parsed time has no zone, so it is read as UTC before being compared with the
                // current instant.
                val createdAt = time.toKotlinLocalDateTime().toInstant(TimeZone.UTC)
                Clock.System.now() - 5.minutes < createdAt
            }.getOrNull() ?: false
        }
        // Splits off the entry whose id matches the current command. When there is no current
        // command, the id comparison is against null.
        val (cur, waiting) = list.partition {
            it.id == LocalCommandState.currentCommand.value?.command?.id
        }
        // If the current command is still listed, it is reloaded from the DAO. Otherwise it is
        // cleared and the first waiting command is promoted. With nothing to promote, all command
        // state is reset.
        if (cur.isNotEmpty()) {
            cur.firstOrNull()?.id?.let {
                LocalCommandState.updateCurrentCommand(commandsDao.getCommandAggregateById(it))
            } ?: LocalCommandState.resetCommands()
        } else {
            resetCurrentCommand()
            waiting.firstOrNull()?.id?.let {
                LocalCommandState.updateCurrentCommand(commandsDao.getCommandAggregateById(it))
            } ?: LocalCommandState.resetCommands()
        }
        val currentTemplateCommand = LocalCommandState.currentCommand.value?.template?.command
        // Only Button or Tag confirmations set this flag. It is cleared only through
        // resetCurrentCommand.
        if (currentTemplateCommand?.confirmationType == "Button" ||
            currentTemplateCommand?.confirmationType == "Tag"
        ) {
            _currentCommandCanBeClosed.value = true
        }
        when (LocalCommandState.currentCommand.value?.command?.status) {
            "started", "partly", "paused" -> _commandInProgress.value = true
            else -> {}
        }
    }

    private fun resetCurrentCommand() {
        LocalCommandState.updateCurrentCommand(null)
        _commandInProgress.value = false
        _currentCommandCanBeClosed.value = false
    }

    override fun resetCommandInProgress() {
        _commandInProgress.value = false
    }

    override suspend fun pullingRetrieveAssignedCommands() {
        Timber.tag(TAG).d("Pull commands routine")
        delay(2000)
        while (true) {
            retriesCount++
            Timber.tag(TAG).d("Pull commands routine, no commands, trying to get some")
            // Passes true on every third pass (3, 6, 9…). With a 10 s pause between passes, that
            // is roughly every 30 s.
            getAssignedCommandsFunc(retriesCount % 3 == 0)
            delay(10000)
        }
    }

    private suspend fun receiveFirebaseMessages() {
        firebaseNotificationService.receivedMessages.collect { message ->
            if (message is FirebaseMessages.NewCommandAssigned) {
                addFirebaseCommandToWaitingList(message)
            }
        }
    }

    private suspend fun addFirebaseCommandToWaitingList(notification: FirebaseMessages.NewCommandAssigned) {
        // Any assignment notice triggers a full refetch of assigned commands.
        getAssignedCommands()
    }

    private suspend fun receiveLoraMessages() {
        loraService.receivedMessages.collect { message ->
            when (message) {
                is LoraMessages.NewCommandAssigned -> receiveNewCommandFromLora(message)
                is LoraMessages.CommandRetreat -> receiveCommandRetreatFromLora(message)
                else -> {}
            }
        }
    }

    private suspend fun receiveNewCommandFromLora(c: LoraMessages.NewCommandAssigned) {
        val id = c.id
        val templateId = c.templateId
        // Every status other than Assigned is stored as "started".
        val status =
            if (c.status == LoraMessages.CommandStatus.Assigned) "assigned" else "started"
        // The LoRa message carries only id, template and status. The other fields get random
        // UUIDs, empty strings or fixed flags.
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

        // Arguments are positional, so their order must match LocalDbCommand's constructor. The
        // isDraft value fills two adjacent slots.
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

    private suspend fun receiveCommandRetreatFromLora(c: LoraMessages.CommandRetreat) {
        removeCommandFromWaitingList(c.id, c.retreatType)
    }
}
