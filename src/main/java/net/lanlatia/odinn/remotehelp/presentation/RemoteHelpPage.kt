/*
 * Shows the remote-help screen as one sized, offset and draggable surface inside a full-size box.
 * It collects the view model's flows as State holders and picks the surface's starting size from
 * whether the page came from a push and whether the device is a helmet. It passes those holders
 * and the remembered layout states to RemoteHelpContent. OffsetProvider and DragGestureBlock share
 * isLargeSurface, offsetX and offsetY. When the page leaves composition, RTC quality is stopped
 * with a flush.
 */
package net.lanlatia.odinn.remotehelp.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import net.lanlatia.odinn.R
import net.lanlatia.odinn.remotehelp.vm.RemoteHelpViewModel

@Composable
fun RemoteHelpPage(vm: RemoteHelpViewModel = viewModel()) {

    // Keyed on vm, so onDispose runs when the page leaves composition or a different view model
    // instance is supplied.
    DisposableEffect(vm) { onDispose { vm.stopRtcQuality(flush = true) } }

    // The State objects, not their values, are handed down, so RemoteHelpContent reads each value
    // when it uses it.
    val isJoined = vm.isRoomJoined.collectAsState()
    val rtcClient = vm.rtcClient.collectAsState()
    val remoteRtcClient = vm.remoteRtcClient.collectAsState()
    val isFromPush = vm.isFromPush.collectAsState()
    val remoteVideo = vm.remoteVideo.collectAsState()
    val loudAudio = vm.loudAudio.collectAsState()
    BoxWithConstraints(
        Modifier
            .fillMaxSize(),
        Alignment.CenterEnd
    ) {
        val context = LocalContext.current

        val isHelmet = context.resources.getBoolean(R.bool.is_helmet)

        // remember has no keys, so these start values use isFromPush only at first composition.
        // For example, from a push the surface is 0.45 of maxWidth by 0.3 of maxHeight, and
        // otherwise it is full size.
        val isLargeSurface = remember { mutableStateOf(isHelmet || !isFromPush.value) }
        val wDpMultiplier = remember { mutableStateOf(if (isFromPush.value) 0.45f else 1.0f) }
        val hDpMultiplier = remember { mutableStateOf(if (isFromPush.value) 0.3f else 1.0f) }
        val offsetX = remember { mutableStateOf(0f) }
        val offsetY = remember { mutableStateOf(0f) }
        // The icon is 120.dp on a helmet and 24.dp elsewhere.
        val expandIconHeightDp = remember { mutableStateOf(if (isHelmet) 120.dp else 24.dp) }

        Box(
            contentAlignment = Alignment.Center
        ) {
            Surface(
                modifier = Modifier
                    .offset {
                        // OffsetProvider returns a function that is called here with the offset
                        // block's Density receiver.
                        OffsetProvider(isLargeSurface, offsetX, offsetY)(this)
                    }
                    .padding(if (isLargeSurface.value) 0.dp else 5.dp)
                    .border(
                        if (isLargeSurface.value) BorderStroke(
                            0.dp,
                            MaterialTheme.colors.background
                        ) else BorderStroke(2.dp, SolidColor(Color.Black))
                    )
                    .height(this@BoxWithConstraints.maxHeight * hDpMultiplier.value)
                    .width(this@BoxWithConstraints.maxWidth * wDpMultiplier.value)
                    .pointerInput(Unit) { with(DragGestureBlock(isLargeSurface, offsetX, offsetY)) { invoke() } },
                color = MaterialTheme.colors.background,
                content = { RemoteHelpContent(
                    isJoined,
                    isHelmet,
                    rtcClient,
                    expandIconHeightDp,
                    isLargeSurface,
                    wDpMultiplier,
                    hDpMultiplier,
                    loudAudio,
                    vm,
                    remoteRtcClient,
                    remoteVideo
                ) },
            )
        }

    }
}
