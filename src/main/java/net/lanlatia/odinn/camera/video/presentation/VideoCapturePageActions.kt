/*
 * Groups the video capture page's event callbacks into one value that can be passed around as a
 * whole.
 */
package net.lanlatia.odinn.camera.video.presentation

import android.view.SurfaceView

data class VideoCapturePageActions(
    val onStartVideo: () -> Unit,
    val onStopVideo: () -> Unit,
    val onGoOut: () -> Unit,
    val onBindVideoSurface: (SurfaceView) -> Unit,
    val onBackPressed: () -> Unit,
)
