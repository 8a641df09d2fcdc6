/*
 * Peer-connection observer bound to one Janus handle: it hands locally gathered ICE candidates to
 * that handle's RTC client and publishes the first remote video track to the service, while other
 * connection events are only logged. Only onIceCandidate and onAddStream call the
 * PeerConnectionObserver super method.
 */
package net.lanlatia.odinn.remotehelp.services

import net.lanlatia.odinn.remotehelp.ext.PeerConnectionObserver

import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver

import timber.log.Timber

internal class RtcClientObserver(private val handle: RemoteHelp.JanusHandle, private val service: RemoteHelpService) :
    PeerConnectionObserver() {
    override fun onIceCandidate(candidate: IceCandidate?) {
        super.onIceCandidate(candidate)
        Timber.tag("RemoteHelpService").d("add ICE candidate")
        // If the handle has no RTC client yet, the safe call drops the candidate silently.
        handle.rtcClient.value?.addIceCandidate(candidate)
    }
    override fun onAddStream(stream: MediaStream?) {
        super.onAddStream(stream)
        Timber.tag("RemoteHelpService").e("onAddStream: $stream")
        Timber.tag("RemoteHelpService").d(service.remote_view.toString())
        Timber.tag("RemoteHelpService").d("Media Stream video tracks: ${stream?.videoTracks?.size}")
        // A null stream, or one without video tracks, sets _remoteVideo to null and clears any
        // earlier track; when there are several, only the track at index 0 is used.
        service._remoteVideo.value = stream?.videoTracks?.getOrNull(0)
    }

    override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState?) {
        // Connection state changes are logged at error level but change no state here.
        Timber.tag("RemoteHelpService").e("onIceConnectionChange: $newState")
    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        Timber.tag("RemoteHelpService").e("onIceConnectionReceivingChange: $receiving")
    }

    override fun onConnectionChange(newState: PeerConnection.PeerConnectionState?) {
        Timber.tag("RemoteHelpService").e("onConnectionChange: $newState")

    }

    override fun onDataChannel(dataChannel: DataChannel?) {
        Timber.tag("RemoteHelpService").e("onDataChannel: $dataChannel")
    }

    override fun onStandardizedIceConnectionChange(newState: PeerConnection.IceConnectionState?) {
        Timber.tag("RemoteHelpService").e("onStandardizedIceConnectionChange: $newState")
    }

    /**
     * Tracks from onAddTrack and onTrack are not forwarded; remote video reaches the service only
     * through onAddStream.
     */
    override fun onAddTrack(receiver: RtpReceiver?, streams: Array<out MediaStream>?) {
        Timber.tag("RemoteHelpService").e("onAddTrack: $receiver \n $streams")
    }

    override fun onTrack(transceiver: RtpTransceiver?) {
        Timber.tag("RemoteHelpService").e("onTrack: $transceiver")
    }
}
