/*
 * Builds the local camera view for an AndroidView. It creates a renderer and has the RTC client
 * initialise it and capture into it. It then switches camera once and starts a call.
 */
package net.lanlatia.odinn.remotehelp.presentation

import android.content.Context
import net.lanlatia.odinn.remotehelp.ext.AppSdpObserver
import net.lanlatia.odinn.remotehelp.ext.RTCClient
import org.webrtc.SessionDescription
import org.webrtc.SurfaceViewRenderer

class LocalViewFactory(private val client : RTCClient) : (Context) -> SurfaceViewRenderer {
    override fun invoke(context: Context): SurfaceViewRenderer {
        // The observer only forwards a successful description creation to the base class.
        val appSdpObserver: AppSdpObserver = object : AppSdpObserver() {
            override fun onCreateSuccess(desc: SessionDescription?) {
                super.onCreateSuccess(desc)
            }
        }

        val localView = SurfaceViewRenderer(context)
        client.initSurfaceView(localView)
        client.startLocalVideoCapture(localView)
        client.switchCamera()
        client.call(appSdpObserver)

        return localView
    }
}
