package net.lanlatia.odinn.commands.data

import android.content.Context
import android.net.Uri
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.andThen
import com.github.michaelbull.result.map
import com.github.michaelbull.result.onSuccess
import com.github.michaelbull.result.runCatching
import java.time.format.DateTimeFormatter
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.lanlatia.odinn.R
import net.lanlatia.odinn.checklists.data.ChecklistsDao
import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.commands.data.model.ApiCommandStatusUpdate
import net.lanlatia.odinn.commands.data.model.LocalDbCommand
import net.lanlatia.odinn.commands.domain.model.Command
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.comments.domain.CommentType
import net.lanlatia.odinn.common.data.ResponseError
import net.lanlatia.odinn.common.data.responseToResultMapper
import net.lanlatia.odinn.networkavailability.services.NetworkStateService
import net.lanlatia.odinn.notifications.services.Notification
import net.lanlatia.odinn.notifications.services.NotificationsService
import timber.log.Timber

@Singleton
class CommandsRepositoryImpl @Inject constructor(
    private val context: Context,
    internal val commandsDao: CommandsDao,
    internal val commandsApi: CommandsApi,
    private val checklistsDao: ChecklistsDao,
    internal val notificationsService: NotificationsService,
    internal val networkState: NetworkStateService,
    internal val appScope: CoroutineScope,
) : CommandsRepository {
    companion object {
        private val TAG = CommandsRepositoryImpl::class.java.simpleName
    }

    /**
     * Set back to null whenever a command is removed. The class is a singleton, so this value is
     * shared app-wide.
     */
    private var currentCommandChecklistId: UUID? = null

    override suspend fun addCommandToWaitingList(cmd: LocalDbCommand) {
        Timber.tag(TAG).d("New command Arrived, id: ${cmd.id}, status: ${cmd.status}")
        commandsDao.addCommand(cmd)
        Timber.tag(TAG).d("Inserted command")
    }

    internal suspend fun removeCommandFromWaitingList(uuid: UUID, cause: Command.Status) {
        Timber.tag(TAG).d("Command for retreat arrived, id: ${uuid}")
        // The user is notified before the command is removed.
        sendRetreatCommandNotification(cause)
        removeCommand(uuid)
        Timber.tag(TAG).d("Command removed from assigned")
    }

    private fun sendRetreatCommandNotification(cause: Command.Status) {
        val title = context.resources.getString(R.string.notification_command_title)
        // Any cause other than Revoked gets the canceled text.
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

    private fun getAssignedCommandsFunc(
        skipLora: Boolean,
        onInsertCommandComplete: () -> Unit = {}
    ) {
        networkState.handleMultipleTransports(
            onLora = assignedCommandsOnLora(skipLora, this),
            onOther = {
                appScope.launch {
                    assignedCommandsWork(onInsertCommandComplete)
                }
            }
        )
    }

    /**
     * ISO_INSTANT always renders in UTC with a trailing Z, whatever the device time zone.
     */
    fun currentTimestamp(): String = DateTimeFormatter.ISO_INSTANT.format(java.time.Instant.now())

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
                    getAssignedCommandsFunc(true)
                }.andThen {
                    responseToResultMapper(it, ResponseError("Error retrieving commands"))
                }
                // Only an Ok result marks the local state as Paused. An Err is logged and leaves
                // the local status unchanged.
                when (result) {
                    is Ok -> result.map {
                        LocalCommandState.updateCommandsStatus("Paused")
                    }
                    is Err -> Timber.tag(TAG).e("err: ${result.error} $result.")
                }
            }
        }
    }

    override fun startCurrentCommand(onCantStartCommand: () -> Unit) {
        LocalCommandState.currentCommand.value.let {
            if (it == null) return
            // Without a current command or its id this returns quietly, and onCantStartCommand is
            // not called. That callback is only handed to the fallback path.
            val commandId = it.command?.id ?: return
            networkState.handleMultipleTransports(
                onLora = {
                    appScope.launch {
                        startCurrentCommandWork(commandId)
                    }
                },
                onOther = {
                    appScope.launch {
                        startCurrentCommandFallback(commandId, onCantStartCommand)
                    }
                }
            )
        }
    }

    override fun completeCurrentCommand() {
        LocalCommandState.currentCommand.value.let { it ->
            if (it == null) return
            val commandId = it.command?.id ?: return
            // Completion is ignored unless the command can be closed or a confirmation update is
            // pending. In that case nothing is sent and nothing is reported back.
            if (currentCommandCanBeClosed.value || confirmationUpdate.value != null) {
                completeCommandUnconditionally(commandId)
            }
        }
    }

    /**
     * Skips the close and confirmation checks that completeCurrentCommand applies, so callers must
     * decide for themselves that completion is allowed.
     */
    internal fun completeCommandUnconditionally(commandId: UUID) {
        networkState.handleMultipleTransports(
            onLora = {
                appScope.launch {
                    completeCommandWork(commandId)
                }
            },
            onOther = {
                appScope.launch {
                    completeCommandFallback(commandId)
                }
            }
        )
    }

    override fun rejectCurrentCommand(reason: String) {
        LocalCommandState.currentCommand.value.let {
            if (it == null) return
            val commandId = it.command?.id ?: return

            // Over LoRa only the command id goes out, so the rejection reason is dropped. Only the
            // other transports send the reason.
            networkState.handleMultipleTransports(
                onLora = {
                    appScope.launch {
                        rejectCommandWork(commandId)
                    }
                },
                onOther = {
                    appScope.launch {
                        rejectCommandWithReasonWork(commandId, reason)
                    }
                }
            )

        }
    }

    /**
     * The variants cache and the remembered checklist id are cleared along with the row, so a
     * removed command's checklist data is not reused.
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
     * The public overload always passes isConfirmation as false.
     */
    private fun addComment(commentText: String, uri: Uri?, isConfirmation: Boolean = false) {
        // With no current command the comment is dropped without notice.
        val order = LocalCommandState.currentCommand.value?.let { it.command?.id } ?: return
        addComment(order, commentText, uri, isConfirmation, CommentType.Command)
    }

}
