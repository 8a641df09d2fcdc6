/*
 * Shows the BLE devices found by a scan as a full-screen list under a toolbar with a back button,
 * and opens a confirmation page for the device that is tapped. The list comes from the view
 * model's scanResult state, so it redraws whenever that state changes.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.ble.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.lanlatia.odinn.common.presentation.composables.NavigationIcon
import net.lanlatia.odinn.common.presentation.composables.Toolbar
import net.lanlatia.odinn.destinations.SensorsBleConfirmationPageDestination

@Composable
fun SensorsBleListPage(
    navigator: DestinationsNavigator,
    viewModel: SensorsBleListViewModel = hiltViewModel()
) {
    // collectAsState subscribes while this page is composed, and each new value recomposes the
    // list below.
    val scanResult by viewModel.scanResult.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Toolbar(
            navigationIcon = NavigationIcon.Back,
            onNavigationIconClick = { navigator.navigateUp() },
            title = "Список BLE устройств",
        )

        // weight(1f) gives the list all the height left below the toolbar in the Column.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        ) {
            // Keys must be unique in a LazyColumn, so scanResult must not hold two devices with
            // the same address. The tapped device object itself is passed to the confirmation
            // destination.
            items(
                scanResult,
                key = { it.address },
            ) { device ->
                SensorsBleListItem(
                    device = device,
                    onClick = {
                        navigator.navigate(
                            SensorsBleConfirmationPageDestination(device)
                        )
                    }
                )
            }
        }
    }
}
