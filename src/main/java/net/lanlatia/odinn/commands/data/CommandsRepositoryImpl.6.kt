package net.lanlatia.odinn.commands.data

import android.net.Uri
import com.github.michaelbull.result.andThen
import com.github.michaelbull.result.map
import com.github.michaelbull.result.runCatching
import java.io.File
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.commands.data.model.ApiConfirmationStatus
import net.lanlatia.odinn.commands.data.model.ConfirmationFile
import net.lanlatia.odinn.commands.data.model.JsonString
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.common.data.ResponseError
import net.lanlatia.odinn.common.data.responseToResultMapper
import net.lanlatia.odinn.common.utils.createCalendarFromLong
import net.lanlatia.odinn.common.utils.toLocalDateTime
import net.lanlatia.odinn.common.utils.toResultTimestamp
import net.lanlatia.odinn.machine_learning.common.data.MachineLearningApi
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

/**
 * A single instance keeps these flows shared by all callers.
 */
@Singleton
class CommandsRepositoryImpl @Inject constructor(
    private val commandsApi: CommandsApi,
    private val machineLearningApi: MachineLearningApi,
    private val commandsDao: CommandsDao,
    private val appScope: CoroutineScope,
    private val ioScope: CoroutineScope
) : CommandsRepository {
    private var currentCommandChecklistId: UUID? = null
    /**
     * This starts as false. In this class only allowFinishCommand changes it, and only to true.
     */
    private val _currentCommandCanBeClosed = MutableStateFlow(false)
    private val _confirmationUpdate = MutableStateFlow<ApiCommand.ApiCommandConfirmation?>(null)
    private val _tempPhotoStorage = MutableStateFlow<Uri?>(null)
    override val tempPhotoStorage: StateFlow<Uri?> = _tempPhotoStorage.asStateFlow()

    override suspend fun saveConfirmationResults(
        leaf: UUID,
        uri: Uri,
        isPhoto: Boolean
    ) {
        // Every failure here, from building the parts to the upload, is only logged, so the caller
        // never learns whether the results were sent.
        try {
            val photoFiles = listOf(File(uri.path ?: ""))
            // The sent timestamp is the file's last-modified time, not the send time.
            // File.lastModified returns 0 when the file does not exist.
            val photoTimeStamp = photoFiles.first().lastModified()
            val requestFiles =
                photoFiles.map { it.asRequestBody("image/jpeg".toMediaTypeOrNull()) }
            // The index pairs each file with its body in requestFiles. The form field is
            // "photo_file" for photos and "file" otherwise.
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
        }
    }

    override fun addPhotoToComment(uri: Uri) {
        _tempPhotoStorage.value = uri
    }

    override fun clearTempPhoto() {
        _tempPhotoStorage.value = null
    }

    override fun resetCommandsCache() {
        // This is launched in appScope so the clearing is not tied to the caller, and the method
        // returns at once.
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

    override fun updateConfirmationStatus(id: UUID, status: ApiConfirmationStatus) {
        // The method returns before the request finishes. If the call or the response mapping
        // fails, _confirmationUpdate keeps its previous value.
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
            // Unlike saveConfirmationResults, this timestamp is the moment of sending.
            val dateRequestBody = Instant.now().toLocalDateTime().toResultTimestamp()
                .toRequestBody("text/plain".toMediaTypeOrNull())
            // This is used when data is null, so the data part is always present in the request.
            val defaultData = JsonString.create("")
                .toRequestBody("application/json".toMediaTypeOrNull())
            // The caller suspends until the upload returns, while the request runs in ioScope's
            // context.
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

    companion object {
        private val TAG = CommandsRepositoryImpl::class.java.simpleName
    }
}
