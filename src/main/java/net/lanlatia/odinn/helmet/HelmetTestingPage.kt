/*
 * Renders a helmet test screen that lists the USB device names from the view model and offers two
 * buttons that switch the torch and thermal imager on or off.
 */
package net.lanlatia.odinn.helmet

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun HelmetTestingPage(vm: HelmetTestingViewModel = viewModel()) {
    // Collecting the state flow here makes the list recompose whenever the service publishes new
    // names.
    val names by vm.usbDevices.collectAsState()

    Text("Devices:")
    names.forEach { Text(it) }
    Row() {
        Button(onClick = { vm.toggleTorch() }) { Text("Torch") }
        Button(onClick = { vm.toggleThermalImager() }) { Text("Thermal Imager") }
    }
}
