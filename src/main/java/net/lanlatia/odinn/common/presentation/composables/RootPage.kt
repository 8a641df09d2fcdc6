/*
 * RootPage collects the main view model's state flows and its notification stream, turning each
 * notification into a snackbar, then hands plain values to Root. Root draws a thin connection
 * strip above a Scaffold that hosts Router, and shares the same ScaffoldState so that snackbars
 * appear in that Scaffold. The remote-help, briefing and warning pages are composed after the
 * Column, so when their flags are set they draw over the main content. Several can be visible at
 * once, with the hazard warning composed last.
 */
package net.lanlatia.odinn.common.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.theme.outer_padding
import net.lanlatia.odinn.common.services.AppStateStage
import net.lanlatia.odinn.common.vm.MainViewModel
import net.lanlatia.odinn.remotehelp.presentation.RemoteHelpPage
import net.lanlatia.odinn.remotehelp.vm.RemoteHelpViewModel
import net.lanlatia.odinn.updater.presentation.BriefingPageV2
import net.lanlatia.odinn.updater.viewmodels.BriefingViewModel

@Composable
fun RootPage(
        vm: MainViewModel = viewModel(),
) {
    val stage by vm.currentStage.collectAsState()
    val loraConnected by vm.loraConnectionState.collectAsState()
    val remoteHelpActive by vm.isRemoteHelpActive.collectAsState()
    // Unlike the other flows, currentBriefing is collected with an explicit initial value, so the
    // briefing stays hidden until the flow first emits.
    val briefingActive by vm.currentBriefing.collectAsState(initial = false)
    val isWrongZone by vm.wrongZone.collectAsState()
    val isHazardClose by vm.hazardClose.collectAsState()
    val scaffoldState = rememberScaffoldState()
    val notificationScope = rememberCoroutineScope()
    // The effect is keyed on the snackbar host state, so it starts once and restarts only if that
    // state object changes.
    LaunchedEffect(scaffoldState.snackbarHostState) {
        notificationScope.launch {
            vm.notifications.collect { notification ->
                if (notification.title.isBlank() && notification.body.isBlank()) return@collect
                // For example, title "Alarm" with body "Low battery" gives "Alarm: Low battery".
                // Title "Alarm" with a blank body gives "Alarm", and a blank title with body "Low
                // battery" gives "Low battery".
                val message = buildString {
                    if (notification.title.isNotBlank()) {
                        append(notification.title)
                        if (notification.body.isNotBlank()) append(": ")
                    }
                    if (notification.body.isNotBlank()) append(notification.body)
                }
                // showSnackbar suspends until the snackbar is dismissed, so notifications are
                // shown one at a time in arrival order.
                scaffoldState.snackbarHostState.showSnackbar(message)
            }
        }
    }

    Root(stage, loraConnected, scaffoldState, remoteHelpActive, briefingActive, isWrongZone, isHazardClose)
}

@Composable
fun Root(
        stage: AppStateStage, loraConnected: Boolean?, scaffoldState: ScaffoldState,
        remoteHelpActive: Boolean = false, showBriefing: Boolean = false, isInWrongZone: Boolean = false, isHazardClose: Boolean,
        ) {
    Surface(
            modifier = Modifier
                    .systemBarsPadding()
                    .background(Color.Transparent),
            color = Color.Transparent,
    ) {
        Column(modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
        ) {
            // Red strip while the LoRa link is reported as down
            val connectionIniticatorColor = if (loraConnected==false) Color.Red else MaterialTheme.colors.background
            // The strip is outer_padding tall. Because the check is against false exactly, a null
            // loraConnected value (state unknown) shows the background colour, not red.
            Box(modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape = RectangleShape)
                    .height(outer_padding)
                    .background(connectionIniticatorColor)
            )

            // This Scaffold receives the ScaffoldState that RootPage posts snackbars to, and its
            // snackbar host renders them. imePadding keeps the content above an open keyboard.
            Scaffold(
                    modifier = Modifier
                            .imePadding()
                            .background(Color.Transparent)
                    ,
                    scaffoldState = scaffoldState,
                    snackbarHost = { hostState -> net.lanlatia.odinn.common.presentation.theme.PrettySnackbarHost(hostState) },
            ) {
                Router()
            }
        }
        // Each overlay obtains its view model through Hilt at the moment it first appears.
        if (remoteHelpActive) RemoteHelpPage(hiltViewModel())
        if (showBriefing) BriefingPageV2(hiltViewModel())
        // The two warning pages differ only in the string resource shown, and both can be
        // displayed together.
        if (isInWrongZone) WarningPage(stringResource(id = R.string.warning_wrong_zone))
        if (isHazardClose) WarningPage(stringResource(id = R.string.warning_hazard_close))
    }
}
