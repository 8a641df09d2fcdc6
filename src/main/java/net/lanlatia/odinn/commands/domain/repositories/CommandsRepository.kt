/*
 * Contract for the commands data layer. Its StateFlows expose observable state: remaining count,
 * in-progress flag, close permission, new-command flag, confirmations, checklist, barcode and a
 * temporary photo. Its methods act on the current command and on its confirmations and comments.
 * Callers get results through those flows, through callback lambdas, or, for getComments, as a
 * kotlin-result Result wrapping Paging.
 */
package net.lanlatia.odinn.commands.domain.repositories

import android.net.Uri
import com.github.michaelbull.result.Result
import java.util.UUID
import kotlinx.coroutines.flow.StateFlow
import net.lanlatia.odinn.checklists.data.model.ApiChecklist
import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.commands.data.model.ApiComment
import net.lanlatia.odinn.commands.data.model.ApiConfirmationStatus
import net.lanlatia.odinn.commands.data.model.ConfirmationFile
import net.lanlatia.odinn.commands.data.model.LocalDbCommand
import net.lanlatia.odinn.commands.presentation.entities.CommandConfirmationUI
import net.lanlatia.odinn.commands.presentation.entities.DeviceAttrUI
import net.lanlatia.odinn.comments.domain.CommentType
import net.lanlatia.odinn.common.domain.Paging

interface CommandsRepository {

    val commandsRemaining: StateFlow<Int>
    val commandInProgress: StateFlow<Boolean>
    val currentCommandCanBeClosed: StateFlow<Boolean>
    val hasNewCommands: StateFlow<Boolean>
    /**
     * The list type is nullable, so collectors must handle null as well as an empty list.
     */
    val confirmations: StateFlow<List<ApiCommand.ApiCommandConfirmation>?>
    /**
     * Null until the first confirmation update arrives.
     */
    val confirmationUpdate: StateFlow<ApiCommand.ApiCommandConfirmation?>
    fun resetCommandInProgress()
    fun resetCommandsCache()
    /**
     * The callback defaults to a no-op, so callers that only observe the flows can omit it.
     */
    fun getAssignedCommands(onInsertCommandComplete: () -> Unit = {})
    fun updateConfirmationQuantity(
        id: UUID, quantity: Long, onCompleteSaving: () -> Unit, onErrorSaving: () -> Unit
    )

    fun setChecklistId(id: UUID)
    fun updateConfirmationStatus(id: UUID, isConfirmed: Boolean)
    /**
     * This is an overload of the Boolean version above, taking an ApiConfirmationStatus instead.
     */
    fun updateConfirmationStatus(id: UUID, status: ApiConfirmationStatus)

    /**
     * These take no command id, so they act on whatever current command the implementation holds.
     */
    fun completeCurrentCommand()
    fun rejectCurrentCommand(reason: String? = null)
    fun pauseCurrentCommand()
    fun startCurrentCommand(onCantStartCommand: () -> Unit = {})
    fun assignedCurrentCommand(idCommand: UUID)
    fun addPhotoToComment(uri: Uri)
    val tempPhotoStorage: StateFlow<Uri?>
    fun clearTempPhoto()
    fun allowFinishCommand()
    suspend fun fetchBarcode(barcodeId: UUID)
    suspend fun fetchChecklist(checklistId: UUID)
    /**
     * Only id is required here: commentText and uri default to null, isConfirmation to false, and
     * type to CommentType.Command.
     */
    fun addComment(
        id: UUID,
        commentText: String? = null,
        uri: Uri? = null,
        isConfirmation: Boolean = false,
        type: CommentType = CommentType.Command
    )

    /**
     * This overload takes no id, unlike the one above, and needs the comment text.
     */
    fun addComment(commentText: String, uri: Uri?)
    suspend fun getComments(commandId: UUID): Result<Paging<ApiComment>, Throwable>
    val checklist: StateFlow<ApiChecklist?>
    val barcode: StateFlow<ApiCommand.ApiBarcode?>

    fun updateMlConfirmationStatus(cmdId: UUID, isConfirmed: Boolean)

    suspend fun pullingRetrieveAssignedCommands()

    suspend fun addCommandToWaitingList(command: LocalDbCommand)
    fun sendAttrsResult(attrs: List<DeviceAttrUI>, onSuccess: () -> Unit)

    fun codeConfirmation(
        leafConfirmation: CommandConfirmationUI?,
        code: String
    )

    suspend fun photoConfirmation(leafUuid: UUID?, uri: Uri?)
    suspend fun saveConfirmationResults(
        leaf: UUID,
        uri: Uri?,
        isPhoto: Boolean
    )
    suspend fun videoConfirmation(leaf: UUID, uri: Uri?, isLeafConfirmation: Boolean)
    /**
     * This is the suspending twin of sendConfirmationResults below, with the same parameters and
     * defaults. Callers outside a coroutine use the plain one.
     */
    suspend fun sendConfirmationResultsSuspend(
        id: UUID,
        data: String? = null,
        files: List<ConfirmationFile> = listOf()
    )
    fun sendConfirmationResults(
        id: UUID,
        data: String? = null,
        files: List<ConfirmationFile> = listOf()
    )

    /**
     * onComplete is itself a suspend function and defaults to a no-op, so it may call other
     * suspend functions.
     */
    suspend fun fetchConfirmations(
        confirmationIdList: List<UUID>,
        onComplete: suspend (List<ApiCommand.ApiCommandConfirmation>) -> Unit = {},
    )
}
