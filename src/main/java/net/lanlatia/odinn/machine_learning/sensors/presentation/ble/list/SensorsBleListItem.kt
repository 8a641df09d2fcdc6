/*
 * Draws one scanned BLE device as a tappable row of two text lines, followed by a divider.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.ble.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import no.nordicsemi.android.kotlin.ble.core.ServerDevice

/**
 * One found BLE device: its name (or a placeholder) and address; a tap opens it.
 */
@Composable
fun SensorsBleListItem(
    device: ServerDevice,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first. clickable sits before padding, so the padded area also
    // reacts to taps.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        // When the device reports no name, this fixed placeholder text is shown instead. The
        // address on the next line is always shown.
        Text(text = device.name ?: "Без имени", style = MaterialTheme.typography.subtitle1)
        Text(text = device.address, style = MaterialTheme.typography.caption)
    }
    // The divider is emitted after the Column, not inside it, so it is neither clickable nor
    // padded, and the caller's layout places it.
    Divider()
}
