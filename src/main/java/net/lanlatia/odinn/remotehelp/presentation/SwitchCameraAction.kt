/*
 * Switches camera on the client the state holds at call time, and does nothing while it is null.
 */
package net.lanlatia.odinn.remotehelp.presentation

import androidx.compose.runtime.State
import net.lanlatia.odinn.remotehelp.ext.RTCClient

class SwitchCameraAction(private val rtcClient : State<RTCClient?>) : () -> Unit {
    override fun invoke() {
        rtcClient.value?.switchCamera()
    }
}
