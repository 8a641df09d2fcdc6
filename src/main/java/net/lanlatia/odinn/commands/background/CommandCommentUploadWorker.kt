/*
 * Posts one comment, either plain text or with an attached image file, to a command or to a
 * checklist variant through CommandsApi, running as background work. Its inputs arrive as string
 * and boolean entries in the work data. doWork reads them, turns the IDs into UUIDs, and routes by
 * the TYPE entry and by whether an image URI is present. While AppStateService reports the app as
 * launching or logging in, the work is retried instead of run. A completed upload sends a
 * notification and reports success. An exception thrown inside the upload block is logged and
 * reported as failure.
 */
package net.lanlatia.odinn.commands.background

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.github.michaelbull.result.mapBoth
import com.github.michaelbull.result.runCatching
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.UUID
import net.lanlatia.odinn.R
import net.lanlatia.odinn.commands.data.CommandsApi
import net.lanlatia.odinn.commands.data.model.ApiTextComment
import net.lanlatia.odinn.comments.domain.CommentType
import net.lanlatia.odinn.common.services.AppStages
import net.lanlatia.odinn.common.services.AppStateService
import net.lanlatia.odinn.notifications.services.NotificationsService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

/**
 * Built by Hilt's worker factory: the context and worker parameters are supplied for each run,
 * while the API, app-state and notification services are injected.
 */
@HiltWorker
class CommandCommentUploadWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val commandsApi: CommandsApi,
    private val appStateService: AppStateService,
    private val notificationsService: NotificationsService,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Reads every input up front and checks the app stage. It then makes at most one API call and
     * maps the outcome to a WorkManager result.
     */
    override suspend fun doWork(): Result {
        Timber.tag("WorkRequest coroutine").d("INSIDE")
        // Entries are cast from keyValueMap, so a missing key yields null. A value of another type
        // throws ClassCastException here, before any error handling.
        val imageUriInput = inputData.keyValueMap["URI"] as String?
        val commentTextInput = inputData.keyValueMap["TEXT"] as String?
        val commandIdInput = inputData.keyValueMap["ID"] as String?
        val checkedIDInput = inputData.keyValueMap["CHECK_ID"] as String?
        val isConfirmation = inputData.keyValueMap["CONFIRMATION"] as Boolean?
        val checklistType = inputData.keyValueMap["TYPE"] as String?

        val commandId = if (commandIdInput.isNullOrBlank()) {
            // A blank or missing ID falls back to a fixed placeholder UUID, so the API calls
            // always receive a non-null value.
            UUID(0L, 0L)
        } else {
            // fromString throws on malformed text, and this runs outside runCatching, so that
            // exception leaves doWork instead of becoming Result.failure.
            UUID.fromString(commandIdInput)
        }
        // Same fallback as above; only the checklist endpoints use checkedId.
        val checkedId = if (checkedIDInput.isNullOrBlank()) {
            UUID(0L, 0L)
        } else {
            UUID.fromString(checkedIDInput)
        }

        Timber.tag("WorkRequest coroutine")
            .d("Data to process. URL: $imageUriInput, Text: $commentTextInput, CommandId: $commandIdInput IsConfirmation $isConfirmation")

        // The stage is read once per run. Returning retry leaves WorkManager to schedule the work
        // again under its backoff policy.
        return when (appStateService.currentStage.value.current) {
            // The upload is postponed while the app is still launching or logging in
            AppStages.LoginInProgress, AppStages.Launched -> {
                return Result.retry()
            }

            else -> {
                // Anything thrown in this block becomes an error value. mapBoth then turns success
                // into a notification plus Result.success, and an error into a logged message plus
                // Result.failure, with no retry.
                runCatching {
                    Timber.tag("WorkRequest coroutine").d("URL: $imageUriInput")
                    // A null or blank URI selects the text-only path; any other value is treated
                    // as an image file.
                    when (imageUriInput.isNullOrBlank()) {
                        true -> {
                            Timber.tag("WorkRequest coroutine").d("Text comment")
                            val apiComment = ApiTextComment(
                                text = commentTextInput ?: ""
                            )

                            // TYPE picks the endpoint. The command value calls AddComment, the
                            // checklist-variant value calls AddChecklistComment with both IDs, and
                            // any other value, including null, only logs an error.
                            if (checklistType == CommentType.Command.str) {
                                commandsApi.AddComment(commandId, apiComment)
                            } else {
                                if (checklistType == CommentType.ChecklistVariant.str) {
                                    commandsApi.AddChecklistComment(
                                        commandId,
                                        checkedId,
                                        apiComment,
                                    )
                                } else {
                                    Timber.tag("Worker").e("Unknown comment")
                                }
                            }
                        }

                        else -> {
                            // toFile accepts only file-scheme URIs and throws otherwise;
                            // runCatching catches that and the work reports failure.
                            val file = Uri.parse(imageUriInput).toFile()

                            // The file is sent as the request body with an image/jpeg media type,
                            // whatever its actual content.
                            val requestFile =
                                file.asRequestBody("image/jpeg".toMediaTypeOrNull())
                            // An image sent without text gets a fixed default string, so the text
                            // field is never blank.
                            val text = if (commentTextInput.isNullOrBlank()) {
                                "\uD83D\uDCF7"
                            } else {
                                commentTextInput
                            }

                            // A missing CONFIRMATION entry counts as false. The flag is sent as
                            // "1" or "0", and only the command endpoint receives it.
                            val isConfirmed = isConfirmation ?: false

                            // The multipart field is named file and carries the file's own name as
                            // its filename.
                            val body =
                                MultipartBody.Part.createFormData(
                                    "file",
                                    file.name,
                                    requestFile
                                )
                            Timber.tag(TAG).d(file.name)
                            if (checklistType == CommentType.Command.str) {
                                commandsApi.AddFileComment(
                                    commandId,
                                    text = text,
                                    isConfirmation = if (isConfirmed) "1" else "0",
                                    image = body
                                )

                            } else {
                                // Checklist image comments send both IDs and the text but no
                                // confirmation flag.
                                if (checklistType == CommentType.ChecklistVariant.str) {
                                    commandsApi.AddChecklistFileComment(
                                        commandId,
                                        checkedId,
                                        text,
                                        file = body
                                    )
                                } else {
                                    Timber.tag("Worker").e("Unknown comment")
                                }
                            }
                        }
                    }
                }
                    .mapBoth(
                        success = {
                            notificationsService.sendNotification(
                                title = R.string.notification_command_title,
                                body = R.string.notification_command_add_comment,
                            )

                            Result.success()
                        },
                        failure = { e ->

                            Timber.tag("WorkRequest coroutine").d("Error: ${e.message}")

                            Result.failure()
                        }
                    )
            }
        }
    }

    companion object {
        /**
         * Falls back to an empty string when the class has no simple name.
         */
        private val TAG = CommandCommentUploadWorker::class.simpleName ?: ""
    }
}
