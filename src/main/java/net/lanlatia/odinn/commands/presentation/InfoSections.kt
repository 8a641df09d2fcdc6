/*
 * Builds the Compose info bars shown at the top and bottom of the screen. InfoBar shows the user
 * name, the zone and the rating from an InfoBarState. BottomInfoBar uses that state's flags and
 * the is_helmet resource to choose which buttons appear, and passes each one a callback from
 * InfoBarActions. The audio, remote-help and exit buttons share one pattern: each remembers its
 * own background color, which turns accent2 while the button has focus. ExitButton waits for its
 * suspend action to finish, then closes the activity and ends the process.
 */
package net.lanlatia.odinn.commands.presentation

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material.icons.filled.Headphones
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.PhoneForwarded
import androidx.compose.material.icons.filled.SpeakerPhone
import androidx.compose.material.icons.filled.StarRate
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.theme.OdinnTheme
import net.lanlatia.odinn.common.presentation.theme.accent2
import timber.log.Timber
import kotlin.system.exitProcess

/**
 * Places the user column at the left and the optional rating at the right; focusGroup makes focus
 * traversal treat the row's focusable children as one group.
 */
@Composable
fun InfoBar(
    state: InfoBarState,
    onUserClicked: () -> Unit,
    userProfileFocusRequester: FocusRequester? = null
) {
    Row(
        modifier = Modifier
            .focusGroup()
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.padding(end = 10.dp)) {
            IconWithText(
                text = state.userName,
                modifier = userProfileFocusRequester?.let {
                    Modifier.clickable(onClick = onUserClicked).focusRequester(it)
                } ?: Modifier.clickable(onClick = onUserClicked),
                icon = Icons.Filled.AccountCircle,
                isLeftText = false
            )
            // An empty zone adds no Text, so the column then holds only the name row.
            if (state.zone.isNotEmpty()) {
                Text(
                    text = state.zone,
                    style = MaterialTheme.typography.body2
                )
            }
        }
        // The rating is shown as its toString() text, with the star after it because isLeftText
        // keeps its default of true.
        if (state.showRating) {
            IconWithText(
                state.rating.toString(),
                icon = Icons.Default.StarRate,
            )
        }
    }
}

@Composable
fun BottomInfoBar(
    actions: InfoBarActions = InfoBarActions(),
    state: InfoBarState,
) {
    val context = LocalContext.current
    // A boolean resource that can differ by device configuration; here it only decides whether the
    // audio button may appear.
    val isHelmet = context.resources.getBoolean(R.bool.is_helmet)
    Row(
        modifier = Modifier
            .focusGroup()
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // SpaceBetween spreads whichever buttons are present across the full width, so hiding one
        // moves the others.
        if (state.showLocation) ShowLocationIcon(actions.onBeaconLocationChange)
        // All three conditions must hold; for example, a helmet device never shows the audio
        // button, even with remote help on and showCall true.
        if (state.remoteHelpEnabled && isHelmet.not() && state.showCall) {
            AudioButton(state.loudAudio, actions.onAudioChange)
        }
        if (state.showVideo) ShowVideoIcon()
        // Unlike the audio button, this depends only on remoteHelpEnabled and ignores showCall and
        // isHelmet.
        if (state.remoteHelpEnabled) RemoteHelpButton(action = actions.requestCall)
        // Always present and placed last, so it sits at the right edge.
        ExitButton(action = actions.onExit)
    }
}

@Composable
fun ShowLocationIcon(onBeaconLocationChange: () -> Unit) {
    IconButton(
        onClick = { onBeaconLocationChange() },
        content = {
            Icon(
                Icons.Filled.LocationOn,
                contentDescription = null
            )
        }
    )
}

/**
 * With isLeftText true, the order is text then icon and the text carries the 10dp end padding.
 * With false, the order is icon then text and the icon carries the padding. The gap is the same
 * either way.
 */
@Composable
fun IconWithText(
    text: String,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    isLeftText: Boolean = true
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (isLeftText) {
            Text(text = text, modifier = Modifier.padding(end = 10.dp))
            Icon(icon, contentDescription = null)
        } else {
            Icon(
                icon,
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 10.dp)
            )
            Text(text = text)
        }
    }
}

@Composable
fun ShowVideoIcon() {
    Icon(
        Icons.Filled.Videocam,
        contentDescription = null
    )
}

@Composable
fun AudioButton(loudAudio: Boolean, action: () -> Unit = {}) {
    // Each button instance keeps its own remembered color, so a focus highlight on one button does
    // not affect the others.
    var backgroundColor by remember { mutableStateOf(Color.Transparent) }
    IconButton(
        onClick = { action() },
        modifier = Modifier
            .background(backgroundColor)
            .onFocusChanged { focusState ->
                backgroundColor = if (focusState.isFocused) {
                    accent2
                } else {
                    Color.Transparent
                }
            },
    ) {
        // The icon only reflects loudAudio (speakerphone when true, headphones when false); a
        // click does not flip it here, so the caller must update the state for the icon to change.
        if (loudAudio) {
            Icon(
                Icons.Filled.SpeakerPhone,
                contentDescription = null
            )
        } else {
            Icon(
                Icons.Filled.Headphones,
                contentDescription = null
            )
        }
    }
}

@Composable
fun RemoteHelpButton(modifier: Modifier = Modifier, action: () -> Unit = {}) {
    // Uses the same focus highlight as AudioButton, but applies it on top of the caller's
    // modifier.
    var backgroundColor by remember { mutableStateOf(Color.Transparent) }
    IconButton(
        onClick = { action() },
        modifier = modifier
            .background(backgroundColor)
            .onFocusChanged { focusState ->
                backgroundColor = if (focusState.isFocused) {
                    accent2
                } else {
                    Color.Transparent
                }
            },
        content = {
            Icon(
                Icons.Filled.PhoneForwarded,
                contentDescription = null
            )
        }
    )
}

@Composable
fun ExitButton(modifier: Modifier = Modifier, action: suspend (() -> Unit) -> Unit) {
    var backgroundColor by remember { mutableStateOf(Color.Transparent) }
    val coroutineScope = rememberCoroutineScope()
    // A safe cast, so a context that is not an Activity gives null and finish is skipped, while
    // the process still exits.
    val context = LocalContext.current as? Activity
    IconButton(
        onClick = {
            coroutineScope.launch {
                action {
                    Timber.tag("WOW").d("Successful logout")
                }
                context?.finish()
                exitProcess(0)
            }
        },
        modifier = modifier
            .background(backgroundColor)
            .onFocusChanged { focusState ->
                backgroundColor = if (focusState.isFocused) {
                    accent2
                } else {
                    Color.Transparent
                }
            },
        content = {
            Icon(
                Icons.Filled.ExitToApp,
                contentDescription = null
            )
        }
    )
}

/**
 * Renders on a black background in the IDE preview.
 */
@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
fun InfoBarPreview() {
    OdinnTheme {
    }
}

/**
 * Same preview setup as InfoBarPreview, under its own name.
 */
@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
fun InfoBarNoRemoteHelpPreview() {
    OdinnTheme {
    }
}
