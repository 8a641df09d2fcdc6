/*
 * Replaces the default snackbar drawing with padded, rounded snackbars in the package's Second and
 * Primary colors, shown through the given SnackbarHostState.
 */
package net.lanlatia.odinn.common.presentation.theme

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The app's snackbar host: rounded dark snackbars with some margin. */
@Composable
fun PrettySnackbarHost(hostState: SnackbarHostState, modifier: Modifier = Modifier) {
    // The content lambda is called for each snackbar the host state shows.
    SnackbarHost(hostState = hostState, modifier = modifier) { data ->
        Snackbar(
            modifier = Modifier.padding(12.dp),
            shape = RoundedCornerShape(8.dp),
            backgroundColor = Second,
            contentColor = Primary,
        ) {
            // Only the message is drawn, so an action label in the snackbar data is never offered
            // as a button.
            Text(data.message)
        }
    }
}
