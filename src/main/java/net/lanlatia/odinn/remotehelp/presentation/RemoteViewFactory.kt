/*
 * Creates the remote video view: a renderer that the current RTC client initialises and a sink on
 * the current remote track feeds. The client and track are read only once, at creation, so later
 * state changes do not reach an existing view. On detach, an attach listener removes the sink and
 * releases the renderer. If the view is attached again, the listener re-initialises the renderer
 * and re-adds the sink.
 */
package net.lanlatia.odinn.remotehelp.presentation

import android.content.Context
import androidx.compose.runtime.State
import net.lanlatia.odinn.remotehelp.ext.RTCClient
import android.view.View
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import org.webrtc.VideoTrack

class RemoteViewFactory(
    private val remoteRtcClient: State<RTCClient?>,
    private val remoteVideo: State<VideoTrack?>
) : (Context) -> SurfaceViewRenderer {
    override fun invoke(context: Context): SurfaceViewRenderer {
        val remoteView = SurfaceViewRenderer(context)
        val client = remoteRtcClient.value
        val track = remoteVideo.value
        client?.initSurfaceView(remoteView)
        // Each remote frame is re-wrapped with zero rotation and no timestamp
        val sink = VideoSink { v ->
            remoteView.onFrame(VideoFrame(v.buffer, 0, -1))
        }
        track?.addSink(sink)
        remoteView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // Set only by detach, so the first attach does not initialise the renderer a second
            // time.
            private var released = false
            override fun onViewAttachedToWindow(view: View) {
                if (released) {
                    released = false
                    client?.initSurfaceView(remoteView)
                    track?.addSink(sink)
                }
            }
            override fun onViewDetachedFromWindow(view: View) {
                track?.removeSink(sink)
                remoteView.release()
                released = true
            }
        })
        return remoteView
    }
}
