/*
 * Shows a splash screen with a logo and, while an update runs, an indeterminate progress bar with
 * a label, then moves on to the login page. SplashUpdaterPage reads the view model's stage flow
 * and update-progress LiveData and passes the progress flag and a resource flag to the stateless
 * SplashUpdater layout. Entering the page starts the pre-login update, and leaving composition
 * stops the updater. The previews render the layout both idle and in progress.
 */
package net.lanlatia.odinn.updater.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.theme.OdinnTheme
import net.lanlatia.odinn.common.services.AppStages
import net.lanlatia.odinn.destinations.LoginPageDestination
import net.lanlatia.odinn.login.presentation.composables.BigLogo
import net.lanlatia.odinn.updater.UpdaterViewModel

@RootNavGraph(start = true)
@Destination
@Composable
fun SplashUpdaterPage(navigator: DestinationsNavigator) {
    // hiltViewModel scopes the instance to this navigation destination, so recomposition reuses
    // the same view model.
    val updaterViewModel: UpdaterViewModel = hiltViewModel()
    val stage by updaterViewModel.currentStage.collectAsState()
    // Starts as false until the LiveData emits, so the first frame shows no progress bar.
    val isUpdateInProgress by updaterViewModel.localUpdateInProgress.observeAsState(false)
    val context = LocalContext.current
    // This is a resource boolean that can differ per resource configuration, and it only reaches
    // BigLogo.
    val isHelmet = context.resources.getBoolean(R.bool.is_helmet)
    SplashUpdater(isUpdateInProgress, isHelmet)

    // Keyed on the view model, so the update starts once per instance rather than on each
    // recomposition. onDispose runs when the page leaves composition, including after navigating
    // away.
    DisposableEffect(updaterViewModel) {
        updaterViewModel.updateBeforeLogin()
        onDispose {
            updaterViewModel.stopUpdater()
        }
    }

    // Only ReadyToLogin leads away from the splash; every other stage keeps this page shown while
    // the update runs. Run once per stage, not on every recomposition.
    LaunchedEffect(stage.current) {
        when (stage.current) {
            AppStages.ReadyToLogin -> navigator.navigate(LoginPageDestination)
            else -> Unit
        }
    }
}

@Preview
@Composable
fun SplashUpdaterPreview() {
    OdinnTheme {
        SplashUpdater(isHelmet = false)
    }
}

@Preview
@Composable
fun SplashUpdaterPreviewInProgress() {
    OdinnTheme {
        SplashUpdater(true, isHelmet = false)
    }
}

/**
 * This layout holds no state and only draws what the caller passes in. The default lets previews
 * omit the progress flag.
 */
@Composable
fun SplashUpdater(
    isUpdateInProgress: Boolean = false,
    isHelmet: Boolean,
) {
    // With SpaceBetween, the top spacer, logo group and bottom column sit top, middle and bottom.
    // The bottom column keeps its slot even when it is empty.
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(20.dp))
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BigLogo(isHelmet)
            Spacer(Modifier.height(20.dp))
        }

        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            if (isUpdateInProgress) {
                // No progress value is passed, so the bar animates indeterminately.
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(20.dp))
                Text(text = stringResource(id = R.string.label_briefing_update_in_progress))
                Spacer(Modifier.height(20.dp))
            }
        }
    }
}
