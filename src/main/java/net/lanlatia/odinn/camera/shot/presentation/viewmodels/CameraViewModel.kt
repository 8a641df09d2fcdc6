/*
 * Runs still-photo capture for a camera screen and records where each photo ends up.
 * prepareCapture must run first: it stores the ImageCapture and output filename that cameraService
 * returns. captureAction then builds file output options and calls takePicture, whose callbacks
 * run on a private single-thread executor. On success, uiState receives the saved URI with
 * captureDone set, and if uuidCmd is set, the URI is written into that comment's file record on
 * the application scope. savePhotoConfirmation separately hands a leaf ID and URI to
 * commandsRepository, and onCleared shuts the executor down.
 */
package net.lanlatia.odinn.camera.shot.presentation.viewmodels

import android.net.Uri

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.UUID
import java.util.concurrent.Executors

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

import net.lanlatia.odinn.camera.shot.services.CameraService
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.templates.data.TemplatingDao

import timber.log.Timber

@HiltViewModel
class CameraViewModel @Inject constructor(
    @ApplicationScopeIO val appScope: CoroutineScope,
    private val commandsRepository: CommandsRepository,
    private val templatingDao: TemplatingDao,
    val cameraService :CameraService,
) : ViewModel() {
    /**
     * Set only by prepareCapture, so calling captureAction before prepareCapture fails when
     * capture is first read.
     */
    private lateinit var capture: ImageCapture
    /**
     * Read when a capture is saved, not when it starts; while null, a photo only updates uiState.
     */
    var uuidCmd :UUID? = null
    private val _uiState = MutableStateFlow(CameraUIState())
    val uiState: StateFlow<CameraUIState> = _uiState

    //Capture file output
    private  var filename :String = ""

    /**
     * With one thread, save callbacks run one at a time in the order they are queued.
     */
    private val captureExecutor = Executors.newSingleThreadExecutor()

    fun prepareCapture (name: String? = null):ImageCapture {
        val res = cameraService.prepareCapture(name)
        capture = res.capture
        filename= res.filename
        return capture
    }

    fun captureAction() {
        viewModelScope.launch {
            try {
                // filename stays empty until prepareCapture has run.
                val captureOptions = cameraService.prepareFileForCapture(filename = filename)
                captureAndSaveImage(captureOptions)
            } catch (e: ImageCaptureException) {
                Timber.tag(TAG).e("Photo capture exception: $e")
            }
        }
    }

    private suspend fun captureAndSaveImage(captureOptions : CameraService.Companion.ImageCaptureFileOptions){
        withContext(Dispatchers.IO) {
            // takePicture returns at once. Its callbacks run on this ViewModel's single-thread
            // executor, not on the main thread.
            capture.takePicture(
                captureOptions.options,
                captureExecutor,
                object : ImageCapture.OnImageSavedCallback {
                    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                        // When CameraX reports no savedUri, the URI is built from the file in the
                        // capture options.
                        val uri = output.savedUri ?: Uri.fromFile(captureOptions.file)
                        _uiState.update {
                            // Positional copy: the URI fills captureUri and true fills
                            // captureDone; update retries if another thread changed the state
                            // meanwhile.
                            it.copy(
                                uri,
                                true
                            )
                        }
                        uuidCmd?.let{
                               saveToRepo(uri, it)
                        }
                        Timber.tag(TAG).d("Photo capture succeeded")
                    }

                    override fun onError(exception: ImageCaptureException) {
                        Timber.tag(TAG).e("Photo capture exception: $exception")
                    }
                })
        }
    }

    fun saveToRepo(uri: Uri, id :UUID?){
        Timber.tag(TAG).d("Saving to id:$id file:$uri")
        // A null id makes this a no-op apart from the log line.
        id?.let{
            // Runs on the application scope, so the write can still finish after the ViewModel is
            // cleared.
            appScope.launch {
                Timber.tag(TAG).d("In saving")
                // If no comment file exists for the id, the URI is not stored anywhere.
                templatingDao.getCommentFile(it)?.let{
                    val newFile = it.copy(uri = uri)
                    templatingDao.addFileToComment(newFile)
                }
            }
        }
    }

    fun savePhotoConfirmation(leafID :UUID?, uri: Uri,){
        // Runs on viewModelScope, so clearing the ViewModel cancels a pending confirmation.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                commandsRepository.photoConfirmation(leafUuid = leafID, uri = uri)
            }
        }
    }

    override fun onCleared() {
        // Already-queued callbacks still run, but no new task is accepted.
        captureExecutor.shutdown()
        super.onCleared()
    }

    companion object {
        const val TAG = "CameraViewModel"
    }

}
