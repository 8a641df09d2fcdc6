/*
 * Wraps one WebRTC peer connection and its local media for a Janus session. The factory is built
 * on the shared EGL context, which initSurfaceView also gives to the renderers. The connection
 * uses unified-plan SDP and an empty ICE server list. A publishing caller starts local capture
 * before call, and a subscribing caller uses answer; local descriptions leave through
 * RemoteHelpService, while remote descriptions and candidates come in through
 * onRemoteSessionReceived and addIceCandidate. endCall releases everything the object created.
 */
package net.lanlatia.odinn.remotehelp.ext

import android.content.Context
import net.lanlatia.odinn.remotehelp.services.Janus
import net.lanlatia.odinn.remotehelp.services.RemoteHelpService
import org.webrtc.Camera1Enumerator
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.AudioSource
import org.webrtc.CameraVideoCapturer
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceTextureHelper
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoSource

/**
 * One peer connection of a Janus handle: the publisher's sends the camera and microphone with
 * an offer, the subscriber's answers the offer Janus sends and receives the remote feed.
 */
class RTCClient(
    private val context: Context,
    private val service: RemoteHelpService,
    private val eglBase: EglBase,
    observer: PeerConnection.Observer,
) {
    companion object {
        private const val LOCAL_VIDEO_TRACK_ID = "local_video_track"
        private const val LOCAL_AUDIO_TRACK_ID = "local_audio_track"
        private const val LOCAL_STREAM_ID = "local_stream"
    }

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this global
     * initialize call happens before the factory builder below; moving it after
     * peerConnectionFactory would build the factory first.
     */
    init {
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(context.applicationContext)
                .createInitializationOptions()
        )
    }

    private val peerConnectionFactory: PeerConnectionFactory = PeerConnectionFactory.builder()
        .setVideoDecoderFactory(DefaultVideoDecoderFactory(eglBase.eglBaseContext))
        .setVideoEncoderFactory(DefaultVideoEncoderFactory(eglBase.eglBaseContext, true, true))
        .createPeerConnectionFactory()

    /**
     * createPeerConnection can return null, so the field is nullable and each method below either
     * uses ?. or returns early.
     */
    private val peerConnection: PeerConnection? = peerConnectionFactory.createPeerConnection(
        PeerConnection.RTCConfiguration(emptyList()).apply {
            sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        },
        observer
    )

    /**
     * Set by startLocalVideoCapture and cleared by endCall; they stay null when no camera was
     * found, and endCall then skips them.
     */
    private var videoCapturer: CameraVideoCapturer? = null
    private var surfaceTextureHelper: SurfaceTextureHelper? = null
    private var localVideoSource: VideoSource? = null
    private var localAudioSource: AudioSource? = null

    fun initSurfaceView(view: SurfaceViewRenderer) {
        view.setMirror(true)
        view.setEnableHardwareScaler(true)
        view.init(eglBase.eglBaseContext, null)
    }

    /**
     * Starts the front camera (or the first one) into the view and adds the video and microphone
     * tracks to the peer connection, so the next offer carries them.
     */
    fun startLocalVideoCapture(localVideoOutput: SurfaceViewRenderer) {
        // With no camera the method returns before any source exists, so neither video nor audio
        // is added and the next offer carries no local tracks.
        val capturer = createCameraCapturer() ?: return
        val helper = SurfaceTextureHelper.create("CaptureThread", eglBase.eglBaseContext)
        val videoSource = peerConnectionFactory.createVideoSource(capturer.isScreencast)
        localVideoSource = videoSource
        // initialize must come before startCapture; frames pass through the helper's capture
        // thread into the video source.
        capturer.initialize(helper, context, videoSource.capturerObserver)
        capturer.startCapture(1280, 720, 30)
        videoCapturer = capturer
        surfaceTextureHelper = helper

        val videoTrack = peerConnectionFactory.createVideoTrack(LOCAL_VIDEO_TRACK_ID, videoSource)
        videoTrack.addSink(localVideoOutput)
        val audioTrack = peerConnectionFactory.createAudioTrack(
            LOCAL_AUDIO_TRACK_ID, peerConnectionFactory.createAudioSource(MediaConstraints()).also { localAudioSource = it }
        )
        // Both tracks carry the same stream id, so the remote side can group them as one stream.
        peerConnection?.addTrack(videoTrack, listOf(LOCAL_STREAM_ID))
        peerConnection?.addTrack(audioTrack, listOf(LOCAL_STREAM_ID))
    }

    private fun createCameraCapturer(): CameraVideoCapturer? {
        // Camera2 is used when the device supports it, otherwise Camera1.
        val enumerator: CameraEnumerator =
            if (Camera2Enumerator.isSupported(context)) Camera2Enumerator(context) else Camera1Enumerator(true)
        val names = enumerator.deviceNames
        val name = names.firstOrNull { enumerator.isFrontFacing(it) } ?: names.firstOrNull() ?: return null
        return enumerator.createCapturer(name, null)
    }

    fun switchCamera() {
        // Does nothing until startLocalVideoCapture has found a camera; with a null handler the
        // outcome of the switch is not reported.
        videoCapturer?.switchCamera(null)
    }

    /**
     * Creates the offer; once it is set as the local description, the service's offerListener
     * publishes it to Janus.
     */
    fun call(sdpObserver: SdpObserver) {
        val pc = peerConnection ?: return
        // Delegation forwards every SdpObserver callback to sdpObserver except onCreateSuccess,
        // which first applies the offer locally.
        pc.createOffer(object : SdpObserver by sdpObserver {
            override fun onCreateSuccess(desc: SessionDescription?) {
                // A null description is not applied, but sdpObserver still gets onCreateSuccess
                // with null.
                if (desc != null) pc.setLocalDescription(service.offerListener(desc), desc)
                sdpObserver.onCreateSuccess(desc)
            }
        }, MediaConstraints())
    }

    /**
     * Answers the remote offer; once the answer is set as the local description, the service
     * starts the subscription with it.
     */
    fun answer(sdpObserver: SdpObserver) {
        val pc = peerConnection ?: return
        pc.createAnswer(object : SdpObserver by sdpObserver {
            override fun onCreateSuccess(desc: SessionDescription?) {
                // The answer reaches the service only from onSetSuccess, so Janus gets it after
                // the local description is applied; the type string is the SDP type's canonical
                // form.
                if (desc != null) pc.setLocalDescription(object : AppSdpObserver() {
                    override fun onSetSuccess() {
                        service.answer(Janus.JsepData(type = desc.type.canonicalForm(), sdp = desc.description))
                    }
                }, desc)
                sdpObserver.onCreateSuccess(desc)
            }
        }, MediaConstraints())
    }

    fun onRemoteSessionReceived(session: SessionDescription) {
        // An answer needs the remote offer set here first, since createAnswer answers the current
        // remote description.
        peerConnection?.setRemoteDescription(AppSdpObserver(), session)
    }

    fun addIceCandidate(iceCandidate: IceCandidate?) {
        peerConnection?.addIceCandidate(iceCandidate)
    }

    /**
     * Stops the camera and closes the peer connection; the client is not used again.
     */
    fun endCall() {
        videoCapturer?.run {
            stopCapture()
            dispose()
        }
        videoCapturer = null
        surfaceTextureHelper?.dispose()
        surfaceTextureHelper = null
        // close ends the session before dispose frees it; the factory is disposed last because the
        // connection and sources came from it.
        peerConnection?.close()
        peerConnection?.dispose()
        localVideoSource?.dispose()
        localVideoSource = null
        localAudioSource?.dispose()
        localAudioSource = null
        peerConnectionFactory.dispose()
    }
}
