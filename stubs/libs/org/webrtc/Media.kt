// A stand-in for org.webrtc's factory, tracks, sources, EGL context, camera capturer and renderer (see
// PeerConnection.kt). Frames go from a capturer to its source's sinks; the renderer is a plain Android view that
// counts the frames it is given.
package org.webrtc

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

interface EglBase {
    interface Context

    val eglBaseContext: Context

    fun release() {}

    companion object {
        /**
         * Gives an object with no EGL context behind it, where the library sets up a real EGL
         * context, and release does nothing here.
         */
        @JvmStatic
        fun create(): EglBase = object : EglBase {
            override val eglBaseContext: Context = object : Context {}
        }
    }
}

fun interface VideoSink {
    fun onFrame(frame: VideoFrame)
}

class VideoFrame(val buffer: Buffer?, val rotation: Int, val timestampNs: Long) {
    interface Buffer {
        val width: Int
        val height: Int
    }
}

abstract class MediaStreamTrack(private val id: String) {
    fun id(): String = id
    abstract fun kind(): String
}

class VideoTrack(id: String) : MediaStreamTrack(id) {
    internal val sinks = mutableListOf<VideoSink>()
    override fun kind() = "video"
    fun addSink(sink: VideoSink) { sinks += sink }
    fun removeSink(sink: VideoSink) { sinks -= sink }
}

class AudioTrack(id: String) : MediaStreamTrack(id) {
    override fun kind() = "audio"
}

class AudioSource {
    fun dispose() {}
}

interface CapturerObserver {
    fun onFrameCaptured(frame: VideoFrame)
}

class VideoSource(val isScreencast: Boolean) {
    internal val tracks = mutableListOf<VideoTrack>()
    val capturerObserver: CapturerObserver = object : CapturerObserver {
        override fun onFrameCaptured(frame: VideoFrame) = tracks.forEach { t -> t.sinks.forEach { it.onFrame(frame) } }
    }

    fun dispose() = tracks.clear()
}

class DefaultVideoDecoderFactory(context: EglBase.Context?)
class DefaultVideoEncoderFactory(context: EglBase.Context?, enableIntelVp8Encoder: Boolean, enableH264HighProfile: Boolean)

class PeerConnectionFactory private constructor() {
    class InitializationOptions private constructor() {
        class Builder internal constructor(val context: Context) {
            fun createInitializationOptions() = InitializationOptions()
        }

        companion object {
            @JvmStatic
            fun builder(context: Context) = Builder(context)
        }
    }

    class Builder internal constructor() {
        fun setVideoDecoderFactory(factory: DefaultVideoDecoderFactory) = this
        fun setVideoEncoderFactory(factory: DefaultVideoEncoderFactory) = this
        fun createPeerConnectionFactory() = PeerConnectionFactory()
    }

    /**
     * The configuration is ignored, so ICE servers and SDP semantics have no effect in this stub.
     */
    fun createPeerConnection(configuration: PeerConnection.RTCConfiguration, observer: PeerConnection.Observer): PeerConnection? =
        PeerConnection(observer)

    fun createVideoSource(isScreencast: Boolean) = VideoSource(isScreencast)

    fun createVideoTrack(id: String, source: VideoSource) = VideoTrack(id).also { source.tracks += it }

    fun createAudioSource(constraints: MediaConstraints) = AudioSource()

    fun createAudioTrack(id: String, source: AudioSource) = AudioTrack(id)

    fun dispose() {}

    companion object {
        @JvmStatic
        fun initialize(options: InitializationOptions) {}

        @JvmStatic
        fun builder() = Builder()
    }
}

class SurfaceTextureHelper private constructor(val threadName: String) {
    fun dispose() {}

    companion object {
        @JvmStatic
        fun create(threadName: String, sharedContext: EglBase.Context?) = SurfaceTextureHelper(threadName)
    }
}

interface CameraVideoCapturer {
    val isScreencast: Boolean
    fun initialize(helper: SurfaceTextureHelper, context: Context, observer: CapturerObserver)
    fun startCapture(width: Int, height: Int, framerate: Int)
    fun stopCapture()
    fun switchCamera(handler: Any?)
    fun dispose()

    interface CameraEventsHandler
}

interface CameraEnumerator {
    val deviceNames: Array<String>
    fun isFrontFacing(deviceName: String): Boolean
    fun createCapturer(deviceName: String, eventsHandler: CameraVideoCapturer.CameraEventsHandler?): CameraVideoCapturer
}

/** The device's cameras, by Android's camera service: a capturer here delivers no frames. */
class Camera2Enumerator(private val context: Context) : CameraEnumerator {
    private val manager get() = context.getSystemService(android.hardware.camera2.CameraManager::class.java)

    override val deviceNames: Array<String> get() = manager?.cameraIdList ?: emptyArray()

    override fun isFrontFacing(deviceName: String) = manager?.getCameraCharacteristics(deviceName)
        ?.get(android.hardware.camera2.CameraCharacteristics.LENS_FACING) == android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT

    override fun createCapturer(deviceName: String, eventsHandler: CameraVideoCapturer.CameraEventsHandler?): CameraVideoCapturer =
        IdleCapturer(deviceNames.toList(), deviceName)

    companion object {
        // Always true here, unlike the library, which checks the cameras' hardware support level.
        @JvmStatic
        fun isSupported(context: Context) = true
    }
}

class Camera1Enumerator(captureToTexture: Boolean) : CameraEnumerator {
    /**
     * Lists no cameras, where the library lists the device's Camera1 cameras.
     */
    override val deviceNames: Array<String> get() = emptyArray()
    override fun isFrontFacing(deviceName: String) = false
    override fun createCapturer(deviceName: String, eventsHandler: CameraVideoCapturer.CameraEventsHandler?): CameraVideoCapturer =
        IdleCapturer(emptyList(), deviceName)
}

private class IdleCapturer(private val names: List<String>, var current: String) : CameraVideoCapturer {
    var capturing = false
    override val isScreencast = false
    override fun initialize(helper: SurfaceTextureHelper, context: Context, observer: CapturerObserver) {}
    override fun startCapture(width: Int, height: Int, framerate: Int) { capturing = true }
    override fun stopCapture() { capturing = false }
    /**
     * Moves to the next device name at once, wrapping round, and never calls the handler the
     * library reports a switch to.
     */
    override fun switchCamera(handler: Any?) {
        if (names.size > 1) current = names[(names.indexOf(current) + 1) % names.size]
    }
    override fun dispose() { capturing = false }
}

class SurfaceViewRenderer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SurfaceView(context, attrs), VideoSink {
    var framesRendered = 0
        private set
    private var mirror = false

    fun init(sharedContext: EglBase.Context?, rendererEvents: Any?) {}
    fun setMirror(mirror: Boolean) { this.mirror = mirror }
    fun setEnableHardwareScaler(enabled: Boolean) {}
    fun release() {}
    /**
     * Only counts the frame, where the library draws it on the surface, mirrored when that is set.
     */
    override fun onFrame(frame: VideoFrame) { framesRendered++ }
}
