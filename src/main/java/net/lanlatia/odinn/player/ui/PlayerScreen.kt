/*
 * Plays a media file stored under the app's external files directory as a navigation destination.
 * PlayerScreen gets the view model, calls goOnScreen, collects its state and passes it with the
 * file path to PlayerUI, whose back action pops the back stack. PlayerUI builds one ExoPlayer,
 * releases it when it leaves composition, and switches between play and pause based on the state
 * and the media play/pause key.
 */
package net.lanlatia.odinn.player.ui

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import java.io.File
import net.lanlatia.odinn.player.PlayerVM
import net.lanlatia.odinn.player.mvi.PlayerState

@RootNavGraph()
@Destination()
@Composable
fun PlayerScreen(
    navigator: DestinationsNavigator,
    url : String
) {
    val viewModel: PlayerVM = hiltViewModel()
    // This call sits in the composable body, so it runs on every recomposition of PlayerScreen,
    // not only on first entry.
    viewModel.goOnScreen()
    val state by viewModel.state.collectAsState()
    PlayerUI(
        state = state,
        url = url,
        action = { navigator.popBackStack() }
    )
}

@Composable
private fun PlayerUI(
    state: PlayerState,
    url: String,
    action: () -> Unit = {},
) {

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val context = LocalContext.current
        // url is resolved relative to getExternalFilesDir(null), so "clips/a.mp4" points to a file
        // inside that directory.
        val uri = Uri.fromFile(File(context.getExternalFilesDir(null), url))

        // remember has no keys, so the same player and media item survive recompositions; a new
        // url passed later does not reload the media.
        val exoPlayer = remember {
            ExoPlayer.Builder(context).build().apply {
                val mediaItem = MediaItem
                    .Builder()
                    .setUri(uri)
                    .build()
                setMediaItem(mediaItem)
                volume = 1f
                playWhenReady = true
                prepare()
            }
        }
        // Keyed on the remembered player, so release runs once, when PlayerUI leaves composition.
        DisposableEffect(exoPlayer) {
            onDispose { exoPlayer.release() }
        }
        // Applied on every recomposition; null leaves the player alone, so playWhenReady alone
        // decides whether playback starts.
        when(state.isPlayAction) {
            true -> exoPlayer.play()
            false -> exoPlayer.pause()
            null -> {}
        }

        // Playback stops before the screen is popped; the player is released afterwards by the
        // dispose effect.
        BackHandler(onBack = {
            exoPlayer.stop()
            action()
        })

        AndroidView(
            modifier = Modifier
                .onPreviewKeyEvent {
                    // Both the down and up events of this key return true, so neither reaches
                    // other handlers, but only key down toggles, giving one toggle per press.
                    if (it.key == Key.MediaPlayPause) {
                        if (it.type == KeyEventType.KeyDown) {
                            if (exoPlayer.isPlaying) exoPlayer.pause()
                            else exoPlayer.play()
                        }
                        true
                    }
                    else false
                },
            factory = {
                PlayerView(it).apply {
                    player = exoPlayer
                }
            }
        )

    }
}
