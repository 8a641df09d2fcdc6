/*
 * Draws two icon buttons in a centred row and passes each tap to its callback. The composable
 * keeps no state, so the caller does the actual zooming.
 */
package net.lanlatia.odinn.work_map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The map's zoom out and zoom in buttons, side by side.
 */
@Composable
fun ShowZoomButtons(
    modifier: Modifier = Modifier,
    onZoomInCLick: () -> Unit,
    onZoomOutCLick: () -> Unit,
) {
    // Arrangement.Center centres the pair within whatever width the modifier gives the row.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Zoom-out is placed first, so it sits left of zoom-in, while the parameters list zoom-in
        // first. Callers should pass the callbacks by name so they are not swapped.
        IconButton(onClick = onZoomOutCLick) {
            Icon(imageVector = Icons.Filled.Remove, contentDescription = "Уменьшить")
        }
        IconButton(onClick = onZoomInCLick) {
            Icon(imageVector = Icons.Filled.Add, contentDescription = "Увеличить")
        }
    }
}
