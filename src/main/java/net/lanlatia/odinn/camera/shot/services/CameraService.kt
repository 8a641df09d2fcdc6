/*
 * Binds CameraX use cases to a lifecycle owner: preview, still capture, RGBA frame analysis,
 * barcode scanning and video recording. It also hands each finished recording to the commands
 * repository. Each binding method defers its work to a listener on a provider future, run on the
 * main executor, so the call returns before anything is bound. rebindCamera, bindPreview and
 * bindVideo bind to the owner stored by setOwner, so setOwner must run first; startVideo records
 * only after bindVideo has created videoCapture. Recorded video URIs pass through a StateFlow that
 * a collector started in init uploads and then resets to null.
 */
package net.lanlatia.odinn.camera.shot.services

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.util.Size
import android.view.Surface

import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.camera2.interop.ExperimentalCamera2Interop
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.LifecycleOwner

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.Clock

import net.lanlatia.odinn.R
import net.lanlatia.odinn.commands.data.LocalCommandState
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.machine_learning.camera.services.barcode.BarcodeScanner

import timber.log.Timber

@Singleton
class CameraService @Inject constructor(
    @ApplicationContext val context: Context,
    @ApplicationScopeIO val ioScope: CoroutineScope,
    private val commandsRepository: CommandsRepository,
) {

    /**
     * Read once from resources; when true, both the preview and the ImageCapture instance get
     * ROTATION_180.
     */
    private val isHelmet = context.resources.getBoolean(R.bool.is_helmet);
    /**
     * Fetched once at construction and awaited by most methods; startCamera requests its own
     * future from the context it is given.
     */
    private val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
    /**
     * Set only by setOwner; any listener that binds with it before then throws
     * UninitializedPropertyAccessException on the main thread.
     */
    private lateinit var owner: LifecycleOwner
    private var preview: Preview? = null
    /**
     * Created on the first prepareCapture call and reused afterwards, so every binding shares one
     * ImageCapture instance; unbindPreview reads it and fails if it was never created.
     */
    private lateinit var capture: ImageCapture
    /**
     * Created by bindVideo and replaced on each of its calls; startVideo does nothing while it is
     * null.
     */
    private var videoCapture: VideoCapture<Recorder>? = null
    /**
     * Holds the running recording between startVideo and finishVideo.
     */
    private var activeRecording: Recording? = null

    // Selector chosen in warmUp, reused by startCamera
    private var cachedCameraSelector: CameraSelector? = null

    // Background thread for barcode analysis, shared by every startCamera call
    private val barcodeExecutor: Executor by lazy { Executors.newSingleThreadExecutor() }

    /**
     * Main-thread executor used for provider listeners, the RGBA analyzer and video record events.
     */
    private val executor = ContextCompat.getMainExecutor(context);

    /**
     * Holds the latest RGBA frame from bindPreview. Frames stored here are not closed by this
     * class, and with KEEP_ONLY_LATEST the analyzer gets no new frame until the holder closes the
     * previous one.
     */
    private val _imageProxyShot = MutableStateFlow<ImageProxy?>(value = null)

    private val _pendingVideoToUpload = MutableStateFlow<PendingVideoPayload?>(null)
    val pendingVideoToUpload: StateFlow<PendingVideoPayload?> = _pendingVideoToUpload

    val imageProxyShot: StateFlow<ImageProxy?> get() = _imageProxyShot

    companion object {
        const val TAG: String = "CameraService"

        data class ImageCaptureData (
            val capture: ImageCapture,
            val filename: String,
        )

        data class ImageCaptureFileOptions (
            val options: ImageCapture.OutputFileOptions,
            val file: File,
        )


        /**
         * Identifies the command a recording belongs to and where the file was written.
         */
        data class PendingVideoPayload(
            val id: UUID = UUID(0,0),
            val uri: Uri? = null,
        )
    }

    init {
        Timber.tag(TAG).d("Created")
        val scope = ioScope
        // Runs for the life of ioScope; since the class is a singleton, only one collector uploads
        // payloads.
        scope.launch {
            Timber.tag(TAG).d("Hello from video uploader")
            // Null is the idle state and is skipped. After each upload the value is reset to null
            // unless a newer payload has arrived meanwhile, so a later payload equal to the last
            // one still counts as a change to the StateFlow.
            pendingVideoToUpload.collect {
                if (it == null) {
                    return@collect
                }
                commandsRepository.addComment(
                    id = it.id,
                    uri = it.uri,
                )
                _pendingVideoToUpload.compareAndSet(it, null)
            }
        }
    }
    /**
     * Picks and caches a camera selector and creates the shared ImageCapture without binding
     * anything. The cached selector is read only by startCamera; bindPreview and bindVideo pick
     * their camera again.
     */
    fun warmUp() {
        try {
            cameraProviderFuture.addListener({
                // Errors from get() or from querying camera characteristics are logged here
                // instead of reaching the executor.
                runCatching {
                    val provider = cameraProviderFuture.get()
                    Timber.tag(TAG).d("warmUp: provider available, cameras count: ${provider.availableCameraInfos.size}")

                    // Prefer external (UVC) camera like selectExternalOrBestCamera, else default back/front
                    cachedCameraSelector = selectExternalOrBestCamera(provider)
                        ?: if (provider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)) CameraSelector.DEFAULT_BACK_CAMERA
                        else if (provider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)) CameraSelector.DEFAULT_FRONT_CAMERA
                        else null

                    if (cachedCameraSelector != null) {
                        Timber.tag(TAG).d("warmUp: cached selector successfully")
                    }

                    // Prepare ImageCapture object but do not bind to lifecycle
                    if (!::capture.isInitialized) {
                        // The returned data is discarded; only the side effect of creating capture
                        // matters here.
                        prepareCapture()
                        Timber.tag(TAG).d("warmUp: ImageCapture prepared")
                    }
                }.onFailure { Timber.tag(TAG).d(it, "warmUp failed (non-fatal)") }
            }, executor)
        } catch (_: Exception) {
            Timber.tag(TAG).d("warmUp: exception during setup")
        }
    }

    fun setOwner(lifecycleOwner: LifecycleOwner) {
        this.owner = lifecycleOwner
    }

    /**
     * Unbinds every use case on the provider, including any that were bound by other methods.
     */
    fun resetCamera() {
        cameraProviderFuture.addListener({
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
            cameraProvider.unbindAll()
        }, executor)
    }

    /**
     * Replaces all bindings with only the still capture use case, so preview and analysis stop;
     * the selector carries no filters or lens requirement.
     */
    fun rebindCamera() {
        cameraProviderFuture.addListener({
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
            val imageCapture = prepareCapture()
            val cameraSelector = CameraSelector.Builder().build()

            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(
                owner,
                cameraSelector,
                imageCapture.capture,
            )
        }, executor)
    }

    /**
     * Replaces all bindings with preview plus capture, adding RGBA analysis when isMlUsed is true.
     */
    fun bindPreview(lifecycleOwner: LifecycleOwner, previewView: PreviewView, isMlUsed: Boolean = false) {
        cameraProviderFuture.addListener({
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
            cameraProvider.unbindAll()
            preview = Preview.Builder().build()

            if (isHelmet) {
                preview?.targetRotation = Surface.ROTATION_180;
            }
            preview?.surfaceProvider = previewView.surfaceProvider

            val imageCapture = prepareCapture()

            // Prefer external (UVC) camera, else the best built-in one
            val cameraSelector = selectExternalOrBestCamera(cameraProvider)

            // The !! below throws when selectExternalOrBestCamera returns null, which happens only
            // when the provider lists no cameras.
            if (isMlUsed) {
                val imageAnalysis = ImageAnalysis.Builder()
                    .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()

                // Runs on the main executor. Matching frames are stored open for the consumer of
                // imageProxyShot, while any other format is closed at once so analysis keeps
                // flowing.
                imageAnalysis.setAnalyzer(executor) { imageProxy ->
                    try {
                        if (imageProxy.format == PixelFormat.RGBA_8888) {
                            _imageProxyShot.value = imageProxy
                        } else {
                            imageProxy.close()
                        }
                    } catch (e: Exception) {
                        Timber.tag(TAG).e(e, "ImageAnalysis error")
                        imageProxy.close()
                    }
                }

                val camera = cameraProvider.bindToLifecycle(
                    owner,
                    cameraSelector!!,
                    imageCapture.capture,
                    imageAnalysis,
                    preview,
                )
                val info = Camera2CameraInfo.from(camera.cameraInfo)
                val facing = info.getCameraCharacteristic(CameraCharacteristics.LENS_FACING)
                val hwLevel = info.getCameraCharacteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
                Timber.tag(TAG).d("Preview+Analysis bound cameraId=${info.cameraId}, lensFacing=$facing, hwLevel=$hwLevel")

            } else {
                val camera = cameraProvider.bindToLifecycle(
                    owner,
                    cameraSelector!!,
                    imageCapture.capture,
                    preview,
                )
                val info = Camera2CameraInfo.from(camera.cameraInfo)
                val facing = info.getCameraCharacteristic(CameraCharacteristics.LENS_FACING)
                val hwLevel = info.getCameraCharacteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
                Timber.tag(TAG).d("Preview bound cameraId=${info.cameraId}, lensFacing=$facing, hwLevel=$hwLevel")
            }
        }, executor)
    }

    /**
     * Binds preview and barcode analysis to the given owner, replacing earlier bindings.
     * processingBarcode gates results: a decode is reported only when the flag flips from false to
     * true, so after the first hit onUriResult is not called again until the caller resets the
     * flag to false.
     */
    fun startCamera(
        lifecycleOwner: LifecycleOwner,
        context: Context,
        previewView: PreviewView,
        onUriResult: (String) -> Unit,
        processingBarcode: AtomicBoolean
    ) {

        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // All barcode analysis runs on the same single background thread, off the main thread.
        val cameraExecutor: Executor = barcodeExecutor
        val imageAnalysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
            .also {
                it.setAnalyzer(cameraExecutor, BarcodeScanner { barcodeValue ->
                    if (processingBarcode.compareAndSet(false, true)) {
                        // Normalises the decoded text through an Intent's data URI; a null
                        // dataString becomes an empty string.
                        val uri = Intent().setData(barcodeValue.toUri()).dataString.orEmpty()
                        onUriResult(uri)
                    }
                })
            }

        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder().build()

            if (isHelmet) {
                preview.targetRotation = Surface.ROTATION_180;
            }
            preview.surfaceProvider = previewView.surfaceProvider

            // Reuse cached external (UVC) selector if available
            val cameraSelector = cachedCameraSelector ?: selectExternalOrBestCamera(cameraProvider) ?: CameraSelector.DEFAULT_BACK_CAMERA

            // If binding fails, the failure is only logged, and because unbindAll has already run,
            // nothing stays bound.
            try {
                cameraProvider.unbindAll()
                val camera = cameraProvider.bindToLifecycle(
                    lifecycleOwner,
                    cameraSelector,
                    preview,
                    imageAnalysis,
                )
                // Determine actual camera being used
                @OptIn(ExperimentalCamera2Interop::class)
                val info = Camera2CameraInfo.from(camera.cameraInfo)
                val facing = info.getCameraCharacteristic(CameraCharacteristics.LENS_FACING)
                val hwLevel = info.getCameraCharacteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
                Timber.tag(TAG).d("Bound cameraId=${info.cameraId}, lensFacing=$facing, hwLevel=$hwLevel")

            } catch (e: Exception) {
                Timber.tag(TAG).e(e, "startCamera: binding camera failed")
            }
        }, ContextCompat.getMainExecutor(context))
    }

    /**
     * Returns a selector that filters to exactly one camera ID. A camera reporting the EXTERNAL
     * hardware level wins if present; otherwise the highest level wins, and null is returned only
     * for an empty camera list.
     */
    private fun selectExternalOrBestCamera(provider: ProcessCameraProvider): CameraSelector? {
        val cams = provider.availableCameraInfos
        val camera2Infos = cams.map { Camera2CameraInfo.from(it) }
        // Prefer EXTERNAL hardware level (UVC typically reported as such)
        val external = camera2Infos.firstOrNull { info ->
            val level = info.getCameraCharacteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
            level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL
        }
        if (external != null) {
            return CameraSelector.Builder()
                .addCameraFilter { list ->
                    list.filter { c ->
                        Camera2CameraInfo.from(c).cameraId == external.cameraId
                    }
                }
                .build()
        }

        // Fallback: camera with the highest reported hardware level value, LEGACY (2) ranked lowest
        val best = camera2Infos.sortedByDescending { info ->
            when (val level = info.getCameraCharacteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)) {
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY -> -1
                else -> level
            }
        }.firstOrNull()

        return best?.let { sel ->
            Timber.tag(TAG).d("Using best built-in camera: id=${sel.cameraId}")
            CameraSelector.Builder()
                .addCameraFilter { list ->
                    list.filter { c ->
                        Camera2CameraInfo.from(c).cameraId == sel.cameraId
                    }
                }
                .build()
        }
    }

    /**
     * Unbinds only preview and capture; analysis and video use cases remain bound. Clearing
     * preview lets the next bindPreview build a fresh one.
     */
    fun unbindPreview() {
        cameraProviderFuture.addListener({
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
            CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build()

            cameraProvider.unbind(
                preview,
                capture
            )
            preview = null
        }, executor)
    }

    /**
     * Adds a new Recorder-backed VideoCapture without unbinding first, so it is bound alongside
     * whatever is already bound to the owner.
     */
    fun bindVideo() {
        Timber.tag(TAG).d("Bind video")
        cameraProviderFuture.addListener({
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()

            val recorder = Recorder.Builder().build()
            videoCapture = VideoCapture.withOutput(recorder)

            val cameraSelector = selectExternalOrBestCamera(cameraProvider) ?: CameraSelector.Builder().build()

            cameraProvider.bindToLifecycle(
                owner,
                cameraSelector,
                videoCapture,
            )
        }, executor)

    }

    /**
     * Writes an mp4 named from the command ID and the current instant. When videoCapture is null,
     * the safe calls leave activeRecording null and nothing is recorded.
     */
    fun startVideo(id: UUID) {
        val file = prepareFileForVideo("$id--${Clock.System.now()}")
        val outputOptions = FileOutputOptions.Builder(file).build()

        activeRecording = videoCapture?.output?.prepareRecording(
            context,
            outputOptions
        )?.start(executor) { event ->
            when (event) {
                is VideoRecordEvent.Start -> {
                    Timber.tag(TAG).d("Video recording started")
                }
                is VideoRecordEvent.Finalize -> {
                    // A failed recording is logged and never queued for upload.
                    if (event.hasError()) {
                        Timber.tag(TAG).e(event.cause, "Video recording failed: error=${event.error}")
                        return@start
                    }
                    val uri = event.outputResults.outputUri
                    Timber.tag(TAG).d("Video saved: $uri")
                    // Queues the upload on the IO scope. If the payload equals the value still
                    // pending, the StateFlow does not change and no new upload is triggered.
                    ioScope.launch {
                        _pendingVideoToUpload.emit(PendingVideoPayload(
                            id = id,
                            uri = uri,
                        ))
                    }
                }
            }
        }
    }

    fun finishVideo() {
        // Stopping is asynchronous; the Finalize event that queues the upload arrives later on the
        // main executor.
        activeRecording?.stop()
        activeRecording = null
    }

    /**
     * Clears the pending value, so a collector that has not yet read it skips the upload.
     */
    fun clearPendingVideo() {
        _pendingVideoToUpload.value = null
    }

    /**
     * Builds a filename and returns it with the shared ImageCapture. Without a name, it uses the
     * current command ID and time, for example "42--<instant>"; with no current command, it
     * becomes "null--<instant>". Resolution and rotation are fixed by the first call, because
     * later calls reuse the same instance.
     */
    fun prepareCapture(name: String? = null): ImageCaptureData {
        val filename = if (name == null) {
            val commandId = LocalCommandState.currentCommand.value?.command?.id
            val time = Clock.System.now()
            "$commandId--$time"
        } else {
            name
        }

        if (!::capture.isInitialized) {
            capture = ImageCapture.Builder()
                .setTargetResolution(Size(800, 1024))
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .build()
            if (isHelmet) {
                capture.targetRotation = Surface.ROTATION_180;
            }
        }

        return ImageCaptureData(capture = capture, filename = filename);
    }

    /**
     * Returns output options for <app external files>/<commandId>/<filename>.jpg, with the command
     * folder created if absent. With no current command the folder is named "null", and mkdir
     * creates only that last folder level.
     */
    fun prepareFileForCapture(filename: String): ImageCaptureFileOptions {
        val commandId = LocalCommandState.currentCommand.value?.command?.id
        val folder = File(
            context.getExternalFilesDir(null),
            "$commandId"
        )
        if (folder.exists().not()) {
            folder.mkdir()
        }

        val photoFile = File(
            folder,
            "$filename.jpg"
        )
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
        return ImageCaptureFileOptions(
            options = outputOptions,
            file = photoFile,
        )
    }

    /**
     * Same folder rule as prepareFileForCapture but for an .mp4 file; only the folder is created,
     * since the recorder writes the file itself.
     */
    fun prepareFileForVideo(filename: String): File {
        val commandId = LocalCommandState.currentCommand.value?.command?.id
        val folder = File(
            context.getExternalFilesDir(null),
            "$commandId"
        )
        if (folder.exists().not()) {
            folder.mkdir()
        }

        val videoFile = File(
            folder,
            "$filename.mp4"
        )
        return videoFile
    }

}
