/*
 * Shows a full-screen confirmation page with a back toolbar and a confirm button pinned to the
 * bottom. The view model's confirming state flows into the button's enabled flag, so the button
 * stays disabled while a confirmation runs. A click hands control to the view model with a
 * callback, and that callback returns the user to the command page.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.wearos

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.composables.NavigationIcon
import net.lanlatia.odinn.common.presentation.composables.Toolbar
import net.lanlatia.odinn.destinations.CommandPageDestination

@Composable
fun SensorsWearOsConfirmationPage(
    navigator: DestinationsNavigator,
    viewModel: SensorsWearOsConfirmationViewModel = hiltViewModel(),
) {
    // Recomposes on every change of the view model's state, so the button's enabled flag keeps in
    // step with it.
    val isConfirming by viewModel.isConfirming.collectAsState()
    Column(
        Modifier
            .fillMaxSize()
            .systemBarsPadding(),
        Arrangement.Top,
        Alignment.Start
    ) {
        Toolbar(
            NavigationIcon.Back,
            { navigator.navigateUp() },
            title = "Samsung Galaxy Watch"
        )

        // The weight fills the height left below the toolbar, and bottom arrangement pushes the
        // button to the screen's lower edge.
        Column(
            Modifier
                .weight(1f)
                .fillMaxWidth(),
            Arrangement.Bottom,
            Alignment.Start
        ) {
            ActionButton(
                Modifier.fillMaxWidth(),
                "Подтвердить",
                enabled = !isConfirming,
                onClick = {
                    viewModel.onConfirmClicked {
                        // Runs only when the view model calls back. The pop is not inclusive, so
                        // the command page stays on top, and the screens above it are dropped with
                        // their state discarded.
                        navigator.popBackStack(
                            CommandPageDestination,
                            inclusive = false,
                            saveState = false
                        )
                    }
                })
        }
    }
}
