/*
 * Supplies empty bodies for the ten PeerConnection.Observer callbacks declared here, so an event
 * such as a new ICE candidate is ignored unless a subclass overrides that callback.
 */
package net.lanlatia.odinn.remotehelp.ext

import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection

/**
 * PeerConnection.Observer that does nothing; callers override only the callbacks they need.
 */
open class PeerConnectionObserver : PeerConnection.Observer {
    /**
     * Parameters are declared nullable, so Kotlin adds no null check on them when the native layer
     * calls in with null.
     */
    override fun onSignalingChange(newState: PeerConnection.SignalingState?) {}

    override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState?) {}

    override fun onIceConnectionReceivingChange(receiving: Boolean) {}

    override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState?) {}

    override fun onIceCandidate(candidate: IceCandidate?) {}

    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {}

    override fun onAddStream(stream: MediaStream?) {}

    override fun onRemoveStream(stream: MediaStream?) {}

    override fun onDataChannel(dataChannel: DataChannel?) {}

    override fun onRenegotiationNeeded() {}
}
