// A stand-in for org.webrtc (stream-webrtc-android), whose native peer connection, codecs and EGL can't run on this
// JVM. Only the members the app calls. A peer connection here negotiates no media: it makes a plain SDP offer or
// answer, reports each local and remote description as set, and, once a remote description with video is set, hands
// the observer a remote stream with one video track.
package org.webrtc

import java.util.concurrent.Executors

class MediaConstraints

class IceCandidate(@JvmField val sdpMid: String?, @JvmField val sdpMLineIndex: Int, @JvmField val sdp: String)

class SessionDescription(@JvmField val type: Type, @JvmField val description: String) {
    enum class Type {
        OFFER, PRANSWER, ANSWER, ROLLBACK;

        fun canonicalForm(): String = name.lowercase()
    }
}

interface SdpObserver {
    fun onCreateSuccess(desc: SessionDescription?)
    fun onSetSuccess()
    fun onCreateFailure(error: String?)
    fun onSetFailure(error: String?)
}

class DataChannel
class RtpReceiver
class RtpTransceiver

class MediaStream(@JvmField val id: String) {
    @JvmField val videoTracks: MutableList<VideoTrack> = mutableListOf()
}

class PeerConnection internal constructor(private val observer: Observer) {
    enum class SdpSemantics { PLAN_B, UNIFIED_PLAN }
    enum class SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }
    enum class IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }
    enum class IceGatheringState { NEW, GATHERING, COMPLETE }
    enum class PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    class IceServer

    class RTCConfiguration(@JvmField val iceServers: List<IceServer>) {
        @JvmField var sdpSemantics: SdpSemantics = SdpSemantics.UNIFIED_PLAN
    }

    interface Observer {
        fun onSignalingChange(newState: SignalingState?)
        fun onIceConnectionChange(newState: IceConnectionState?)
        fun onStandardizedIceConnectionChange(newState: IceConnectionState?) {}
        fun onConnectionChange(newState: PeerConnectionState?) {}
        fun onIceConnectionReceivingChange(receiving: Boolean)
        fun onIceGatheringChange(newState: IceGatheringState?)
        fun onIceCandidate(candidate: IceCandidate?)
        fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?)
        fun onAddStream(stream: MediaStream?)
        fun onRemoveStream(stream: MediaStream?)
        fun onDataChannel(dataChannel: DataChannel?)
        fun onRenegotiationNeeded()
        fun onAddTrack(receiver: RtpReceiver?, streams: Array<out MediaStream>?) {}
        fun onTrack(transceiver: RtpTransceiver?) {}
    }

    // Callbacks come on a signalling thread of their own, as the native library's do.
    private val signaling = Executors.newSingleThreadExecutor()
    private val tracks = mutableListOf<MediaStreamTrack>()
    private val remoteCandidates = mutableListOf<IceCandidate>()
    private var closed = false

    /**
     * Builds a bare SDP with one media section per added track (a single video section when there
     * are none), without the ICE credentials, fingerprints and codec details that the library's
     * descriptions carry.
     */
    private fun sdp(direction: String): String = buildString {
        append("v=0\r\no=- ${System.nanoTime()} 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n")
        for (track in tracks) append("m=${track.kind()} 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:${track.id()}\r\na=$direction\r\n")
        if (tracks.isEmpty()) append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:0\r\na=$direction\r\n")
    }

    fun createOffer(observer: SdpObserver, constraints: MediaConstraints) = signaling.execute {
        if (closed) observer.onCreateFailure("closed")
        else observer.onCreateSuccess(SessionDescription(SessionDescription.Type.OFFER, sdp(if (tracks.isEmpty()) "recvonly" else "sendrecv")))
    }

    fun createAnswer(observer: SdpObserver, constraints: MediaConstraints) = signaling.execute {
        if (closed) observer.onCreateFailure("closed")
        else observer.onCreateSuccess(SessionDescription(SessionDescription.Type.ANSWER, sdp(if (tracks.isEmpty()) "recvonly" else "sendrecv")))
    }

    fun setLocalDescription(observer: SdpObserver, desc: SessionDescription) = signaling.execute {
        if (closed) observer.onSetFailure("closed") else observer.onSetSuccess()
    }

    fun setRemoteDescription(observer: SdpObserver, desc: SessionDescription) = signaling.execute {
        if (closed) return@execute observer.onSetFailure("closed")
        observer.onSetSuccess()
        // onAddStream fires here even under Unified Plan, where the library reports remote media
        // through onTrack instead; and with no ICE run, the connection is reported as connected at
        // once.
        if ("m=video" in desc.description) {
            val stream = MediaStream("remote").apply { videoTracks += VideoTrack("remote_video") }
            this.observer.onAddStream(stream)
            this.observer.onConnectionChange(PeerConnectionState.CONNECTED)
        }
    }

    /**
     * Candidates are only stored; no ICE runs, and the observer is never given local candidates.
     */
    fun addIceCandidate(candidate: IceCandidate?): Boolean = (!closed && candidate != null).also { if (it) remoteCandidates += candidate!! }

    fun addTrack(track: MediaStreamTrack, streamIds: List<String>): RtpSender = RtpSender(track).also { tracks += track }

    fun close() {
        closed = true
        signaling.execute { observer.onConnectionChange(PeerConnectionState.CLOSED) }
        signaling.shutdown()
    }

    fun dispose() = tracks.clear()
}

class RtpSender(val track: MediaStreamTrack)
