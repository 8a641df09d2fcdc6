package net.lanlatia.odinn.remotehelp.ext

import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

/**
 * SdpObserver that does nothing; callers override only the callbacks they need.
 */
open class AppSdpObserver : SdpObserver {
    override fun onCreateSuccess(desc: SessionDescription?) {}

    override fun onSetSuccess() {}

    override fun onCreateFailure(error: String?) {}

    override fun onSetFailure(error: String?) {}
}
