/*
 * Draws the remote-help call screen from state passed in by the caller. Until isJoined turns true
 * it shows only a centered spinner; once joined it stacks a control row above a video column. Each
 * button tap builds an action object from the passed states or view model and invokes it at once,
 * so call logic lives outside this composable. The only state owned here is a focus requester and
 * a local-preview expand flag, both remembered across recompositions.
 */
package net.lanlatia.odinn.remotehelp.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.BrandingWatermark
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.Cameraswitch
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Headphones
import androidx.compose.material.icons.filled.SpeakerPhone
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView

import net.lanlatia.odinn.common.presentation.composables.AnsgarIconButton
import net.lanlatia.odinn.remotehelp.ext.RTCClient
import net.lanlatia.odinn.remotehelp.vm.RemoteHelpViewModel

import org.webrtc.VideoTrack

@Composable
internal fun RemoteHelpContent(
    isJoined: State<Boolean>,
    isHelmet: Boolean,
    rtcClient: State<RTCClient?>,
    iconHeight: MutableState<Dp>,
    maximized: MutableState<Boolean>,
    wMult: MutableState<Float>,
    hMult: MutableState<Float>,
    loudAudio: State<Boolean>,
    vm: RemoteHelpViewModel,
    remoteRtcClient: State<RTCClient?>,
    remoteVideo: State<VideoTrack?>
) {
    // Created once per composition and attached to both the control row and its first button, so
    // the launched effect below has a target there.
    val closeButtonFr = remember { FocusRequester() }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Reading isJoined.value subscribes this scope, so flipping the flag swaps between spinner
        // and call layout; anything remembered inside the joined branch is discarded when it
        // leaves composition.
        if (isJoined.value) {
            Row(
                modifier = Modifier.focusRequester(closeButtonFr).focusGroup().fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Keyed on Unit, this runs once each time the row enters composition, that is once
                // per join, not on every recomposition.
                LaunchedEffect(Unit) { with(FocusRequestBlock(closeButtonFr)) { invoke() } }
                AnsgarIconButton(
                    modifier = Modifier.height(iconHeight.value).focusRequester(closeButtonFr),
                    icon = if (maximized.value) Icons.AutoMirrored.Default.BrandingWatermark else Icons.Default.AspectRatio,
                    onClick = { MaximizeToggle(maximized, wMult, hMult)() },
                    iconHeight.value,
                )
                // Audio and camera switches appear only when not on a helmet, so a helmet row
                // holds just two buttons pushed to opposite ends by SpaceBetween.
                if (!isHelmet) {
                    AnsgarIconButton(
                        modifier = Modifier.height(iconHeight.value),
                        icon = if (loudAudio.value) Icons.Default.SpeakerPhone else Icons.Default.Headphones,
                        onClick = { SwitchAudioAction(vm)() },
                    )
                    AnsgarIconButton(
                        modifier = Modifier.height(iconHeight.value),
                        icon = Icons.Default.Cameraswitch,
                        onClick = { SwitchCameraAction(rtcClient)() },
                    )
                }
                AnsgarIconButton(
                    modifier = Modifier.height(iconHeight.value),
                    icon = Icons.Default.Close,
                    onClick = { FinishHelpAction(vm)() },
                    iconHeight.value,
                )
            }
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Starts false again on every join, because the joined branch is rebuilt from
                // scratch.
                var expandLocal by remember { mutableStateOf(false) }
                // Local preview grows after a tap; otherwise it stays small, almost hidden unless both multipliers are 1
                val localWeight = when {
                    expandLocal -> 1.5f
                    wMult.value == 1f && hMult.value == 1f -> .1f
                    else -> 0.001f
                }
                // No preview is drawn until a client exists; tapping it flips expandLocal, which
                // recomputes the weight on the next recomposition.
                rtcClient.value?.let { cl ->
                    AndroidView(
                        factory = LocalViewFactory(cl),
                        modifier = Modifier
                            .clickable {
                                expandLocal = !expandLocal
                            }
                            .weight(localWeight, true)
                    )
                }
                remoteVideo.value?.let {
                    // The factory receives the State holders themselves rather than their current
                    // values.
                    AndroidView(
                        factory = RemoteViewFactory(remoteRtcClient, remoteVideo),
                        modifier = Modifier.weight(1.0f)
                    )
                }
            }
        } else {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // Stays on screen for as long as isJoined is false.
                CircularProgressIndicator()
            }
        }
    }
}
