/*
 * Robolectric shadows that stand in for CameraX so tests run without camera hardware. useCamera
 * grants the camera and audio permissions and calls ShadowCameraProvider.install, which registers
 * camera "0" with Robolectric's camera manager and stores its info in the shared `info` that every
 * provider shadow returns; install must run before the provider is asked for cameras.
 * ShadowImageAnalysis keeps the analyzer the app sets, so a test can push synthetic frames through
 * show. ShadowPendingRecording and ShadowRecording share the `running` map: start writes a 64-byte
 * file, registers a finalize callback under the new Recording and posts Start; stop removes and
 * runs that callback.
 */
package net.lanlatia.odinn.testing

import android.Manifest
import android.app.Application
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.Image
import androidx.camera.camera2.internal.Camera2CameraInfoImpl
import androidx.camera.camera2.internal.compat.CameraManagerCompat
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.lifecycle.ProcessCameraProvider
import org.robolectric.annotation.RealObject
import androidx.core.util.Consumer
import androidx.camera.video.VideoRecordEvent
import androidx.camera.video.RecordingStats
import androidx.camera.video.Recording
import androidx.camera.video.PendingRecording
import androidx.camera.video.OutputResults
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.AudioStats
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.test.core.app.ApplicationProvider
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCameraCharacteristics

/** The app may use the camera and the microphone, and CameraX finds one back camera. */
fun useCamera() {
    // Both permissions are granted on the shadow application, so the app's permission checks pass
    // without a dialog.
    shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    ShadowCameraProvider.install()
}

/** Stands in for CameraX's camera provider: one back camera (known to Robolectric's camera manager); binding only records. */
@Implements(ProcessCameraProvider::class, isInAndroidSdk = false)
class ShadowCameraProvider {
    /**
     * Always a single camera; reading `info` before install throws, because it is lateinit.
     */
    @Implementation
    fun getAvailableCameraInfos(): List<CameraInfo> = listOf(info)

    /**
     * Owner, selector and use cases are ignored, so no use case is started; analysis frames arrive
     * only through ShadowImageAnalysis.show. Touching camera control or extended config throws
     * UnsupportedOperationException.
     */
    @Implementation
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase?): Camera = object : Camera {
        override fun getCameraControl() = throw UnsupportedOperationException()
        override fun getCameraInfo() = info
        override fun getExtendedConfig() = throw UnsupportedOperationException()
    }

    companion object {
        /**
         * Set by install and shared by every shadowed provider instance.
         */
        lateinit var info: CameraInfo

        fun install() {
            val context = ApplicationProvider.getApplicationContext<Application>()
            val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
            // The camera info built below is created from this camera's characteristics, so lens
            // facing and hardware level are set here.
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
            // The id "0" must match the id given to Camera2CameraInfoImpl on the next line.
            shadowOf(context.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
            info = Camera2CameraInfoImpl("0", CameraManagerCompat.from(context))
        }
    }
}

/** Stands in for the camera behind CameraX's image analysis: keeps the analyzer the app sets and hands it frames. */
@Implements(ImageAnalysis::class, isInAndroidSdk = false)
class ShadowImageAnalysis {
    @Implementation
    fun setAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer) {
        // Only the last analyzer is kept; it sits in the companion so show can reach it without
        // the ImageAnalysis instance.
        analysis = executor to analyzer
    }

    companion object {
        /**
         * Volatile because show may run on a different thread from the one where the app set the
         * analyzer.
         */
        @Volatile var analysis: Pair<Executor, ImageAnalysis.Analyzer>? = null

        /** Hands the analyzer a [size]x[size] frame of [format] whose first plane holds [pixels], [pixelStride] bytes each. */
        fun show(format: Int, size: Int, pixels: ByteBuffer, pixelStride: Int) {
            // Throws a NullPointerException if the app has not set an analyzer yet.
            val (executor, analyzer) = analysis!!
            val plane = object : Image.Plane() {
                // Rows are packed with no padding. For size 32 and pixelStride 4 a row is 128
                // bytes, so pixels must hold 32 × 128 = 4096 bytes.
                override fun getRowStride() = size * pixelStride
                override fun getPixelStride() = pixelStride
                override fun getBuffer() = pixels
            }
            val image = object : Image() {
                override fun getFormat() = format
                override fun getWidth() = size
                override fun getHeight() = size
                override fun getTimestamp() = 0L
                override fun getTransform() = 0
                override fun getScalingMode() = 0
                override fun getPlanes() = arrayOf(plane)
                override fun close() {}
            }
            val info = object : ImageInfo {
                override fun getTagBundle() = TagBundle.emptyBundle()
                override fun getTimestamp() = 0L
                override fun getRotationDegrees() = 0
                override fun populateExifData(exifBuilder: ExifData.Builder) {}
            }
            val proxy = object : ImageProxy {
                // close does nothing, so the caller's buffer is never released and can be reused
                // for the next frame.
                override fun close() {}
                override fun getCropRect() = Rect(0, 0, size, size)
                override fun setCropRect(rect: Rect?) {}
                override fun getFormat() = format
                override fun getHeight() = size
                override fun getWidth() = size
                // The proxy exposes no planes of its own; an analyzer reaches the pixels only
                // through getImage().planes.
                override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
                override fun getImageInfo() = info
                override fun getImage() = image
            }
            // The analyzer runs on the app's executor, so show returns without waiting unless that
            // executor runs tasks inline.
            executor.execute { analyzer.analyze(proxy) }
        }
    }
}

/** Stands in for CameraX's recorder: a started recording writes a few bytes to its file and reports Start; stop reports Finalize. */
@Implements(PendingRecording::class, isInAndroidSdk = false)
class ShadowPendingRecording {
    @RealObject
    private lateinit var pending: PendingRecording

    @Implementation
    fun start(executor: Executor, listener: Consumer<VideoRecordEvent>): Recording {
        // The getter is called reflectively; the cast means only recordings prepared with file
        // output options work here.
        val options = PendingRecording::class.java.getMethod("getOutputOptions").invoke(pending) as FileOutputOptions
        // Writes 64 bytes holding 0..63, matching the 64-byte count that event reports.
        options.file.writeBytes(ByteArray(64) { it.toByte() })
        val recording = call<Recording>(Recording::class.java, "from", pending, 1L)
        // Registered before Start is posted, so a listener that stops the recording while handling
        // Start already finds the entry.
        ShadowRecording.running[recording] = { executor.execute { listener.accept(event("finalize", options, call<OutputResults>(OutputResults::class.java, "of", Uri.fromFile(options.file)))) } }
        executor.execute { listener.accept(event("start", options)) }
        return recording
    }
}

@Implements(Recording::class, isInAndroidSdk = false)
class ShadowRecording {
    @RealObject
    private lateinit var recording: Recording

    @Implementation
    fun stop() {
        // Removing before invoking means a second stop finds nothing, so Finalize is reported at
        // most once; a Recording not made by the shadow stops silently.
        running.remove(recording)?.invoke()
    }

    companion object {
        /** The running recordings and what their stop reports. */
        val running = java.util.concurrent.ConcurrentHashMap<Recording, () -> Unit>()
    }
}

/**
 * Picks the one declared method with this name and argument count; single throws if none or
 * several match. The null receiver means only static methods can be called, and the unchecked cast
 * fails at the caller if T is wrong.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> call(type: Class<*>, name: String, vararg args: Any?): T = type.declaredMethods.single { it.name == name && it.parameterCount == args.size }
    .apply { isAccessible = true }.invoke(null, *args) as T

/** A recording event as the recorder makes it (its factories are package-private). */
private fun event(name: String, options: FileOutputOptions, vararg more: Any): VideoRecordEvent {
    val audio = call<AudioStats>(AudioStats::class.java, "of", AudioStats.AUDIO_STATE_DISABLED, null, 0.0, 0L)
    // The name selects VideoRecordEvent's static factory, "start" or "finalize"; the stats report
    // 64 bytes recorded, and `more` carries the OutputResults that only finalize takes.
    return call(VideoRecordEvent::class.java, name, options, call<RecordingStats>(RecordingStats::class.java, "of", 0L, 64L, audio), *more)
}
