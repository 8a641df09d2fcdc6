package net.lanlatia.odinn.commands.data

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
import com.github.michaelbull.result.getOrElse
import com.github.michaelbull.result.runCatching
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.lanlatia.odinn.commands.background.CommandCommentUploadWorker
import net.lanlatia.odinn.commands.data.model.ApiComment
import net.lanlatia.odinn.commands.data.model.ApiConfirmationStatus
import net.lanlatia.odinn.commands.data.model.ConfirmationFile
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.commands.presentation.entities.CommandConfirmationUI
import net.lanlatia.odinn.comments.domain.CommentType
import net.lanlatia.odinn.common.data.ResponseError
import net.lanlatia.odinn.common.data.responseToResultMapper
import net.lanlatia.odinn.common.domain.Paging
import net.lanlatia.odinn.common.utils.smartSplit
import net.lanlatia.odinn.lora.domain.LoraMessages
import net.lanlatia.odinn.lora.services.LoraService
import net.lanlatia.odinn.networkavailability.services.NetworkStateService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import timber.log.Timber

@Singleton
class CommandsRepositoryImpl @Inject constructor(
    private val commandsApi: CommandsApi,
    private val fileService: FileService,
    private val workManager: WorkManager,
    private val networkState: NetworkStateService,
    private val preferences: SharedPreferences,
    private val loraService: LoraService,
    private val appScope: CoroutineScope
) : CommandsRepository {
    companion object {
        private val TAG: String = CommandsRepositoryImpl::class.java.name
    }

    private var currentCommandChecklistId: UUID? = null

    override fun addComment(
        id: UUID,
        commentText: String?,
        uri: Uri?,
        isConfirmation: Boolean,
        type: CommentType
    ) {
        Timber.tag("CommentViewModel").d("URI: ${uri}")

        // Starts true so the comment is queued for later delivery whenever the primary transport
        // is not used, or the text send fails.
        var useSecondaryChannel = true;
        networkState.handleMultipleTransports(primaryTransport = {
            commentText.ifNotNull {
                try {
                    // addComment is not suspending, so these calls block the calling thread until
                    // the request finishes.
                    runBlocking { commandsApi.addTextComment(id, commentText) }
                    useSecondaryChannel = false;
                } catch (t: Throwable) {
                    Timber.tag(TAG).d("Transport failed with exception: $t")
                    useSecondaryChannel = true;
                }
            }

            uri.ifNotNull {
                try {
                    val fileUuid = runBlocking {
                        uri.toFile().let {
                            fileService.uploadFile(it.toMultiparts(), it.createFormData())
                        }
                    }
                    // Cleared as soon as the file upload succeeds, so a later failure of
                    // addFileComment only gets logged and does not queue the comment.
                    useSecondaryChannel = false;
                    runBlocking { this@CommandsRepositoryImpl.commandsApi.addFileComment(
                        id, CreateFileCommentRequestDTO(fileUuid.id)
                    ) }
                } catch (t: Throwable) {
                    Timber.tag(TAG).d("Transport failed with exception: $t")
                }
            }
        }, secondaryTransport = {
            // Nothing here
        })

        // Returns before clearTempPhoto, so the temporary photo is only cleared when the comment
        // has been queued.
        if (!useSecondaryChannel) {
            return
        }

        Timber.tag(TAG).d("Enqueuing comment for future delivery")
        Timber.tag(TAG).e("URI to delivery: ${uri}")

        // The worker runs only once some network connection is available.
        val constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val commentWorkBuilder =
            OneTimeWorkRequestBuilder<CommandCommentUploadWorker>().setConstraints(constraints)
        // Every value goes into the worker's input; a missing checklist id is sent as an empty
        // string rather than null.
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
        clearTempPhoto()
    }

    override suspend fun getComments(commandId: UUID): Result<Paging<ApiComment>, Throwable> {
        // Exceptions thrown by the call come back as Err unchanged; only a received response goes
        // through responseToResultMapper.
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

    private fun loraComment(id: UUID, text: String) {
        // The limit is stored as a string preference, and a missing or non-numeric value falls
        // back to 20 bytes.
        val loraLimit = preferences.getString("lora_max_comment_length", "20")?.toIntOrNull() ?: 20
        // Compares UTF-8 bytes, not characters, so a text of exactly loraLimit bytes is split.
        // With a limit of 20, a 19-byte text goes as one message.
        if (text.encodeToByteArray().size < loraLimit) {
            loraService.enqueueLoraMessage(LoraMessages.AddComment(id, text))
        } else {
            sendSplitLoraComments(id, text, loraLimit)
        }
    }

    private fun sendSplitLoraComments(id: UUID, text: String, loraLimit: Int) {
        val chunks =
            smartSplit(text, loraLimit, loraLimit, listOf(' ', ',', '-'))
        val count = chunks.count()
        // Each chunk is prefixed with its position, e.g. "1/3: "
        val chunkTexts = chunks.mapIndexed { index, it -> "${index + 1}/$count: ${it.trim()}" }
        // All chunks are queued from one coroutine, one after another, so they keep their "1/3",
        // "2/3" order.
        appScope.launch {
            chunkTexts.forEachIndexed { _, it ->
                loraService.enqueueLoraMessage(LoraMessages.AddComment(id, it))
            }
        }
    }

    override fun codeConfirmation(leafConfirmation: CommandConfirmationUI?, code: String) {
        appScope.launch {
            loraService.enqueueLoraMessage(
                LoraMessages.CodeConfirmation(leafConfirmation, code)
            )
        }
    }

    override suspend fun photoConfirmation(
        leafUuid: UUID?,
        uri: Uri?,
    ) {
        Timber.tag(TAG).d("Photo confirmation entered with url: ${uri}")
        // With no current command, nothing is saved or sent.
        val current = LocalCommandState.currentCommand.value ?: return

        // A leaf is marked confirmed before its photo is sent, and a failed send (including a null
        // uri hitting !!) is only logged, so the status stays confirmed.
        leafUuid
            ?.let {
                updateConfirmationStatus(
                    id = it,
                    status = ApiConfirmationStatus(status = ApiConfirmationStatus.ConfirmationStatus.confirmed)
                )

                runCatching {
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
                saveConfirmationResults(
                    current.command.confirmation, uri, true
                )
                completeCommandUnconditionally(
                    current.command.id
                )
            }
    }

    override suspend fun videoConfirmation(leaf: UUID, uri: Uri?, isLeafConfirmation: Boolean) {
        Timber.tag(TAG).d("Video confirmation entered with $leaf-ids and url: $uri")
        val current = LocalCommandState.currentCommand.value
        if (current != null) {
            // Without a leaf confirmation the leaf id is ignored and the whole command is
            // completed. Otherwise only the leaf is saved and marked confirmed.
            if (!isLeafConfirmation) {
                saveConfirmationResults(
                    current.command.confirmation, uri, false
                )
                completeCommandUnconditionally(
                    current.command.id
                )
            } else {
                saveConfirmationResults(leaf, uri, false)
                updateConfirmationStatus(
                    leaf, ApiConfirmationStatus(
                        status = ApiConfirmationStatus.ConfirmationStatus.confirmed
                    )
                )
            }
        }
    }
}
