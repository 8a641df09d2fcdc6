/*
 * Shows a modal alert saying the scanned card was wrong. Dismissing the dialog and pressing Scan
 * both call onRepeatTagCheck, so the caller restarts the tag check either way and the user has no
 * other way out.
 */
package net.lanlatia.odinn.nfc_confirmation.ui.components

import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign

@Composable
internal fun WrongNfcDialog(
    onRepeatTagCheck: () -> Unit
) {
    // Material dialog with square corners; the title and the centred body text are fixed strings.
    AlertDialog(
        onDismissRequest = { onRepeatTagCheck() },
        confirmButton = {
            Button(
                onClick = { onRepeatTagCheck() }
            ) {
                Text(text = "Scan")
            }
        },
        title = {
            Text(
                text = "Wrong card",
            )
        },
        text = {
            Text(
                textAlign = TextAlign.Center,
                text = "Please tap correct card on your phone",
            )
        },
        shape = RectangleShape
    )
}
