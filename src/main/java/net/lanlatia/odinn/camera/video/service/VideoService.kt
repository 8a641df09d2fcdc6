/*
 * Runs CameraX preview and video capture as an app-wide singleton that is its own LifecycleOwner,
 * so the camera does not follow any page's lifecycle. bindVideo binds a preview and a recorder to
 * the back camera and raises the lifecycle to RESUMED. startRecordingVideo writes an mp4,
 * finishVideo stops it, and the finalize callback publishes the id and uri in pendingVideoToUpload
 * for the caller to upload and then clear. clear() abandons any recording, unbinds the camera and
 * lowers the lifecycle to CREATED. startRecordingVideo only logs an error unless bindVideo has
 * completed first.
 */
package net.lanlatia.odinn.camera.video.service

import android.content.Context
import android.net.Uri
import android.view.SurfaceView
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import net.lanlatia.odinn.common.di.ApplicationScopeIO
import timber.log.Timber

/**
 * Records confirmation videos with CameraX on its own lifecycle, so a page only hands it a
 * surface to show the preview on. The finished file is offered in [pendingVideoToUpload].
 */
@Singleton
class VideoService @Inject constructor(
    @ApplicationContext private val context: Context,
    @ApplicationScopeIO private val ioScope: CoroutineScope,
) : LifecycleOwner {
    companion object {
        const val TAG = "VideoService"

        data class PendingVideoPayload(
            val id: UUID,
            val uri: Uri?,
        )
    }

    /**
     * Lazy, so the registry receives `this` after construction. LifecycleRegistry requires the
     * main thread, which is why bind switches to Dispatchers.Main and clear posts to the main
     * executor.
     */
    private val lifecycleRegistry by lazy { LifecycleRegistry(this) }
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    /**
     * The main executor: recording events, preview surface requests and unbinding all run on the
     * main thread.
     */
    private val executor by lazy { ContextCompat.getMainExecutor(context) }
    /**
     * Remembered so the next bind or clear unbinds exactly these use cases.
     */
    private var boundUseCases: List<UseCase> = emptyList()
    private var videoCapture: VideoCapture<Recorder>? = null
    private var activeRecording: Recording? = null
    // Raised by clear(): a recording that it stops is abandoned, and its file is not offered.
    private var recordingGeneration = 0

    private val _pendingVideoToUpload = MutableStateFlow<PendingVideoPayload?>(null)
    val pendingVideoToUpload: StateFlow<PendingVideoPayload?> = _pendingVideoToUpload

    /**
     * True from startRecordingVideo until finishVideo or clear. Finalize events do not change it.
     */
    var isRecordingStarted: Boolean = false
        private set

    /**
     * Hands the SurfaceView holder's surface, as it is when CameraX asks, to each preview surface
     * request.
     */
    suspend fun bindVideo(surfaceView: SurfaceView) = bind(
        Preview.SurfaceProvider { request ->
            request.provideSurface(surfaceView.holder.surface, executor) { }
        }
    )

    suspend fun bindVideo(previewView: PreviewView) = bind(previewView.surfaceProvider)

    /**
     * Unbinds the previous pair before binding the new one, so a repeated bind replaces the
     * preview and recorder rather than adding more. The lifecycle is raised only after binding
     * succeeds.
     */
    private suspend fun bind(surfaceProvider: Preview.SurfaceProvider) = withContext(Dispatchers.Main) {
        val provider = cameraProvider()
        val preview = Preview.Builder().build().also { it.setSurfaceProvider(surfaceProvider) }
        val capture = VideoCapture.withOutput(Recorder.Builder().build())
        provider.unbind(*boundUseCases.toTypedArray())
        provider.bindToLifecycle(this@VideoService, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
        boundUseCases = listOf(preview, capture)
        videoCapture = capture
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        Timber.tag(TAG).d("Video bound")
    }

    /**
     * Bridges CameraX's ListenableFuture to a suspend call. Any exception from get() is rethrown
     * to the caller of bind.
     */
    private suspend fun cameraProvider(): ProcessCameraProvider = suspendCancellableCoroutine { cont ->
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            runCatching { future.get() }
                .onSuccess { cont.resume(it) }
                .onFailure { cont.resumeWithException(it) }
        }, executor)
    }

    /**
     * Files go to <external files>/<id>/<id>--<Clock instant>.mp4, so each id gets its own folder.
     * The current generation is captured so a later clear() can mark this recording as abandoned.
     */
    fun startRecordingVideo(id: UUID) {
        val capture = videoCapture ?: run {
            Timber.tag(TAG).e("Video is not bound")
            return
        }
        val folder = File(context.getExternalFilesDir(null), "$id").apply { mkdirs() }
        val file = File(folder, "$id--${Clock.System.now()}.mp4")
        isRecordingStarted = true
        val generation = recordingGeneration
        activeRecording = capture.output
            .prepareRecording(context, FileOutputOptions.Builder(file).build())
            .start(executor) { event ->
                if (event is VideoRecordEvent.Finalize && generation != recordingGeneration) {
                    Timber.tag(TAG).d("Abandoned video discarded")
                } else if (event is VideoRecordEvent.Finalize && event.hasError()) {
                    Timber.tag(TAG).e(event.cause, "Video recording failed: ${event.error}")
                } else if (event is VideoRecordEvent.Finalize) {
                    val uri = event.outputResults.outputUri
                    Timber.tag(TAG).d("Video saved: $uri")
                    // Published on the IO scope. The callback itself runs on the main executor.
                    ioScope.launch { _pendingVideoToUpload.emit(PendingVideoPayload(id, uri)) }
                }
            }
    }

    /**
     * stop() finalizes asynchronously, so the video reaches pendingVideoToUpload later through the
     * recording callback. With no recording this only resets the fields.
     */
    fun finishVideo() {
        activeRecording?.stop()
        activeRecording = null
        isRecordingStarted = false
    }

    fun clearPendingVideo() {
        _pendingVideoToUpload.value = null
    }

    /** Stops any recording and releases the camera. */
    fun clear() {
        // Raised before finishVideo so the finalize caused by that stop sees a changed generation
        // and is discarded.
        recordingGeneration++
        finishVideo()
        // Fields are reset at once, so a startRecordingVideo after clear() logs "not bound" even
        // before the unbind runs.
        val useCases = boundUseCases
        boundUseCases = emptyList()
        videoCapture = null
        // Nothing was bound, so there is nothing to unbind and the lifecycle is left as it is.
        if (useCases.isEmpty()) return
        executor.execute {
            ProcessCameraProvider.getInstance(context).addListener({
                // A failure to get the provider or to unbind is ignored. The lifecycle is still
                // lowered to CREATED, which stops the camera.
                runCatching { ProcessCameraProvider.getInstance(context).get().unbind(*useCases.toTypedArray()) }
                lifecycleRegistry.currentState = Lifecycle.State.CREATED
            }, executor)
        }
    }
}
