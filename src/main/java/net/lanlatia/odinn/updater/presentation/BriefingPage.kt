/*
 * The start destination shows one of three screens and navigates away once the app stage reaches
 * ReadyForWork. BriefingPage collects every piece of state from one UpdaterViewModel and passes it
 * down. The three screens are a company selector while a company list is pending, an app-update
 * screen when a newer release exists, or a briefing with a continue button.
 * CheckAppUpdateAvailable picks between AppUpdater and Briefing. Briefing then picks a
 * side-by-side or stacked layout from the is_helmet boolean resource. AppUpdater first asks the
 * view model to download, then launches the install Intent the view model publishes.
 */
package net.lanlatia.odinn.updater.presentation

import android.content.Intent
import android.text.Html
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.theme.OdinnTheme
import net.lanlatia.odinn.common.presentation.theme.outer_padding
import net.lanlatia.odinn.common.services.AppStages
import net.lanlatia.odinn.destinations.CommandPageDestination
import net.lanlatia.odinn.destinations.ProcessListPageDestination
import net.lanlatia.odinn.templates.data.model.ApiReleases
import net.lanlatia.odinn.updater.UpdaterViewModel
import net.lanlatia.odinn.users.data.model.UserRole
import net.lanlatia.odinn.users.presentation.composables.CompanySelector

@Destination(start = true)
@Composable
fun BriefingPage(navigator: DestinationsNavigator) {
    // Every value below is collected from this single view model, so any change to its LiveData or
    // flows recomposes the page.
    val vm: UpdaterViewModel = hiltViewModel()

    // Update handling
    val isUpdateInProgress by vm.localUpdateInProgress.observeAsState(false)

    // Current company recognition
    val companies by vm.userService.companiesChooser.collectAsState()

    // App version recognition
    val appUpdateAvailable by vm.updateAvailable.collectAsState()
    val lastRelease by vm.lastRelease.collectAsState()
    val progress by vm.updatePercent.collectAsState()
    val intent by vm.updateIntent.collectAsState()
    
    // the navigation
    val stage by vm.currentStage.collectAsState()
    val currentUser by vm.userService.currentUser.collectAsState()
    // Navigates once when the stage becomes ReadyForWork, not on every recomposition.
    LaunchedEffect(stage.current) {
        when (stage.current) {
            AppStages.ReadyForWork -> {
                // Admin and Master both go to the process list; any other role, or a null current
                // user, goes to the command page.
                val nav: Direction = when (currentUser?.role) {
                    UserRole.Admin -> ProcessListPageDestination
                    UserRole.Master -> ProcessListPageDestination
                    else -> CommandPageDestination
                }
                navigator.navigate(nav)
            }

            else -> {}
        }
    }

    Box(modifier = Modifier.fillMaxWidth()) {
        // A non-null list means a company choice is pending, so even an empty list shows the
        // selector. Delegated properties cannot be smart-cast, hence the elvis in the call.
        if (companies != null) {
            CompanySelector(companies ?: emptyList(), vm::selectCompany)
        } else {
            CheckAppUpdateAvailable(
                appUpdateAvailable, lastRelease, progress, intent, vm, isUpdateInProgress
            )
            // Keyed on vm, so the update check and updater start run once while this branch stays
            // composed. They run again if the selector appears and disappears, because the effect
            // leaves and re-enters composition. Nothing is undone on dispose.
            DisposableEffect(vm) {
                vm.checkAppUpdate()
                vm.startUpdating()
                onDispose { }
            }
        }
    }
}

@Composable
private fun CheckAppUpdateAvailable(
    appUpdateAvailable: Boolean,
    lastRelease: ApiReleases.Data?,
    progress: Int?,
    intent: Intent?,
    vm: UpdaterViewModel,
    isUpdateInProgress: Boolean
) {
    val context = LocalContext.current
    // The is_helmet resource selects the helmet-specific briefing text from the view model.
    val isHelmet = context.resources.getBoolean(R.bool.is_helmet)
    if (appUpdateAvailable) {
        AppUpdater(
            lastRelease,
            progress,
            intent,
            action = { vm.downloadAppUpdate(lastRelease) },
        )
    } else {
        Briefing(
            isUpdateInProgress,
            if (isHelmet) vm.briefingHelmet else vm.briefing,
            onContinuePressed = { vm.prepareForCommand() })
    }
}

@Composable
fun AppUpdater(
    data: ApiReleases.Data? = null,
    progress: Int? = null,
    finished: Intent? = null,
    action: () -> Unit = {}
) {
    val context = LocalContext.current
    Column(
        Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(30.dp))
            // No install Intent yet means the download has not finished, so the release info and
            // any progress are shown instead.
            if (finished == null) {
                Text(stringResource(id = R.string.label_updater_app_update_available))
                Text(stringResource(id = R.string.label_version) + ": ${data?.version ?: "Unknown"}")
                // Percent 0–100 becomes a 0f–1f fraction, e.g. 45 gives 0.45. A null progress
                // hides the bar entirely.
                progress?.let { LinearProgressIndicator(progress = it / 100f, modifier = Modifier.fillMaxWidth()) }
            } else {
                Text(stringResource(id = R.string.label_updater_update_downloaded))
            }
        }
        ActionButton(
            Modifier.fillMaxWidth(),
            if (finished == null) R.string.button_updater_download_app else R.string.button_updater_update,
            enabled = (finished == null && progress == null) || (finished != null && progress == null),
            onClick = {
                if (finished == null) {
                    action()
                } else {
                    // Launches whatever Intent the view model published as the finished download.
                    context.startActivity(finished)
                }
            })
    }
}

@Composable
fun Briefing(
    isUpdateInProgress: Boolean = false,
    briefingText: String = "Hello compose",
    onContinuePressed: () -> Unit = {}
) {
    val isHelmet = LocalContext.current.resources.getBoolean(R.bool.is_helmet)
    val scrollState = rememberScrollState()
    // Helmet devices get a side-by-side layout with larger text; other devices get a stacked one.
    if (isHelmet) {
        HorizontalBriefing(isUpdateInProgress, briefingText, onContinuePressed)
    } else {
        VerticalBriefing(isUpdateInProgress, briefingText, onContinuePressed)
    }
}

@Composable
fun HorizontalBriefing(
    isUpdateInProgress: Boolean = false,
    briefingText: String = "Hello compose",
    onContinuePressed: () -> Unit = {}
) {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weights 1 and 0.7 split the row width, giving the text column about 1/1.7 ≈ 59% and the
        // headline/actions column the rest.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BriefingText(briefingText)
        }
        Column(
            modifier = Modifier
                .weight(0.7f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            BriefingHeadline()
            BriefingActions(isUpdateInProgress, onContinuePressed)
        }
    }
}

@Composable
fun VerticalBriefing(
    isUpdateInProgress: Boolean = false,
    briefingText: String = "Hello compose",
    onContinuePressed: () -> Unit = {}
) {
    // SpaceBetween keeps headline and text at the top and the actions at the bottom of the screen.
    Column(
        Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BriefingHeadline()
            BriefingText(briefingText)
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BriefingActions(isUpdateInProgress, onContinuePressed)
        }
    }
}

@Composable
fun BriefingHeadline() {
    Text(
        stringResource(R.string.label_briefing_headline),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h2
    )
}

@Composable
fun BriefingActions(
    isUpdateInProgress: Boolean,
    onContinuePressed: () -> Unit = {}
) {
    // While a local update runs, a label and an indeterminate bar appear above the button, and the
    // button is disabled so the user cannot continue early.
    if (isUpdateInProgress) {
        Text(text = stringResource(R.string.label_briefing_update_in_progress))
        LinearProgressIndicator(Modifier.fillMaxWidth())
    }
    ActionButton(
        Modifier.fillMaxWidth(),
        R.string.button_briefing_continue,
        enabled = !isUpdateInProgress,
        onClick = { onContinuePressed() }
    )
}

@Composable
fun BriefingText(briefingText: String) {
    val isHelmet = LocalContext.current.resources.getBoolean(R.bool.is_helmet)
    val textColor = MaterialTheme.colors.primary
    // A platform TextView renders the briefing as HTML. The factory runs only once, so the theme
    // colour is fixed when the view is created. The update block reapplies size and text on every
    // recomposition.
    AndroidView(factory = { context ->
        val textView = TextView(context)
        textView.setTextColor(textColor.toArgb())
        textView
    }, modifier = Modifier
        .fillMaxWidth()
        .padding(outer_padding), update = { view ->
        if (isHelmet) {
            // setTextSize(float) is in scaled pixels: 32 on helmets, 14 elsewhere.
            view.setTextSize(32.0f)
        } else {
            view.setTextSize(14.0f)
        }
        view.text = Html.fromHtml(briefingText, Html.FROM_HTML_MODE_COMPACT)
    })
}

@Composable
@Preview
fun BriefingPreview() {
    // Renders the briefing with its defaults: no update in progress and the default text.
    OdinnTheme {
        Briefing()
    }
}

@Composable
@Preview
fun BriefingPreviewUpdate() {
    // Shows the in-progress state: label, indeterminate bar and disabled continue button.
    OdinnTheme {
        Briefing(
            isUpdateInProgress = true
        )
    }
}

@Composable
@Preview
fun AppUpdaterUpdate() {
    // With no release, progress or Intent, the version reads "Unknown" and the download button is
    // enabled.
    OdinnTheme {
        AppUpdater()
    }
}
