/*
 * A full-screen video capture screen: VideoCapturePage gets a VideoViewModel from Hilt and routes
 * every UI event to it through one VideoCapturePageActions bundle, while VideoCapture and
 * VideoPreview only draw views and call those callbacks. The SurfaceView is handed to the view
 * model when it is created. Recording is tagged with leafUUID when present, otherwise commandUUID.
 * The page pops the back stack on a back press or when the view model's isTimeToGoOut state turns
 * true.
 */
package net.lanlatia.odinn.camera.video.presentation

import android.view.SurfaceView
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PlayArrow
import androidx.compose.material.icons.outlined.Stop
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import java.util.UUID
import net.lanlatia.odinn.camera.video.presentation.viewmodels.VideoViewModel
import timber.log.Timber

@Composable
fun VideoCapturePage(
    navController: NavController,
    commandUUID: UUID,
    leafUUID: UUID?,
    isLeafConfirmation: Boolean = false,
) {
    // This runs on every recomposition, so both ids are logged at error level each time the page
    // recomposes.
    Timber.tag("VideoCapturePage").e("$commandUUID | $leafUUID")
    val videoViewModel = hiltViewModel<VideoViewModel>()
    val isTimeToGoOut by videoViewModel.isTimeToGoOut().collectAsState()

    // The bundle is rebuilt on each recomposition, and its lambdas capture the current ids; with
    // leafUUID null, onStartVideo passes commandUUID instead.
    val actions = VideoCapturePageActions(
        onStartVideo = {
            videoViewModel.onStartVideo(leafUUID ?: commandUUID, isLeafConfirmation)
        },
        onStopVideo = {
            videoViewModel.onStopVideo()
        },
        onGoOut = {
            Timber.tag("VideoCapturePage").e("onGoOut")
            videoViewModel.onGoOut()
            navController.popBackStack()
        },
        onBindVideoSurface = { surfaceView ->
            videoViewModel.onBindVideo(surfaceView)
        },
        onBackPressed = {
            videoViewModel.onBackPressed()
            navController.popBackStack()
        }
    )

    // Null and false both do nothing; only true leaves the page. This runs in an effect keyed on the
    // value, so it fires once when the value becomes true, not on every recomposition.
    LaunchedEffect(isTimeToGoOut) {
        isTimeToGoOut?.takeIf { it }?.let {
            actions.onGoOut()
        }
    }

    // Intercepting system back lets the view model's onBackPressed run before the pop; otherwise
    // back would leave without notifying it.
    BackHandler {
        actions.onBackPressed()
    }

    VideoCapture(actions = actions)
}

@Composable
fun VideoCapture(
    modifier: Modifier = Modifier,
    actions: VideoCapturePageActions,
) {
    // The flag flips before the call, so the first tap goes false to true and starts recording,
    // and the next tap stops it.
    var isRecording by remember { mutableStateOf(false) }
    // The preview is placed first, so the button is drawn on top of it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        VideoPreview(actions)
        IconButton(
            onClick = {
                isRecording = !isRecording
                if (isRecording) actions.onStartVideo() else actions.onStopVideo()
            },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 32.dp)
        ) {
            // The icon follows the flag: PlayArrow while idle, Stop while recording.
            Icon(
                imageVector = if (isRecording) Icons.Outlined.Stop else Icons.Outlined.PlayArrow,
                contentDescription = "Start/Stop Recording",
                modifier = Modifier.size(64.dp)
            )
        }
    }
}

@Composable
private fun VideoPreview(actions: VideoCapturePageActions) {
    // The factory runs only when the view is created, so the surface is bound once per view
    // instance, not on recomposition.
    AndroidView({ ctx ->
        SurfaceView(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            actions.onBindVideoSurface(this)
        }
    }, modifier = Modifier.fillMaxSize())
}
