/*
 * Shows a screen for choosing which device confirms via sensors: a toolbar with a back arrow on
 * top, and two full-width buttons at the bottom that open the Wear OS confirmation page or the BLE
 * device list. Each click handler calls the passed-in DestinationsNavigator directly, and the
 * screen holds no state of its own.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.composables.NavigationIcon
import net.lanlatia.odinn.common.presentation.composables.Toolbar
import net.lanlatia.odinn.destinations.SensorsBleListPageDestination
import net.lanlatia.odinn.destinations.SensorsWearOsConfirmationPageDestination

@Destination
@Composable
fun SensorsConfirmationPage(navigator: DestinationsNavigator) {
    Column(
        modifier = Modifier.fillMaxSize().systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Toolbar(
            navigationIcon = NavigationIcon.Back,
            onNavigationIconClick = remember(navigator) { { navigator.navigateUp() } },
            title = "Подтверждение сенсором"
        )

        // weight(1f) gives this inner column all the height left under the toolbar, and
        // Arrangement.Bottom pushes the buttons to its lower edge rather than just below the
        // toolbar.
        Column(
            modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // Buttons stack in declaration order, so this one sits directly above the BLE button.
            ActionButton(
                modifier = Modifier.fillMaxWidth(),
                caption = "Samsung Galaxy Watch",
                onClick = remember(navigator) {
                    {
                        navigator.navigate(SensorsWearOsConfirmationPageDestination)
                    }
                }
            )

            ActionButton(
                modifier = Modifier.fillMaxWidth(),
                caption = "BLE устройство",
                onClick = remember(navigator) {
                    {
                        navigator.navigate(SensorsBleListPageDestination)
                    }
                }
            )
        }
    }
}
