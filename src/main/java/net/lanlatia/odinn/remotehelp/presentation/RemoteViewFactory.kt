package net.lanlatia.odinn.remotehelp.presentation

import android.content.Context
import androidx.compose.runtime.State
import net.lanlatia.odinn.remotehelp.ext.RTCClient
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoFrame
import org.webrtc.VideoTrack

class RemoteViewFactory(
    private val remoteRtcClient: State<RTCClient?>,
    private val remoteVideo: State<VideoTrack?>
) : (Context) -> SurfaceViewRenderer {
    override fun invoke(context: Context): SurfaceViewRenderer {
        val remoteView = SurfaceViewRenderer(context)
        // Both states are read only once, when the view is built; if either is null then, the view
        // gets no init or no frames.
        remoteRtcClient.value?.initSurfaceView(remoteView)
        // Each remote frame is re-wrapped with zero rotation and no timestamp
        remoteVideo.value?.addSink { v ->
            remoteView.onFrame(VideoFrame(v.buffer, 0, -1))
        }
        return remoteView
    }
}
