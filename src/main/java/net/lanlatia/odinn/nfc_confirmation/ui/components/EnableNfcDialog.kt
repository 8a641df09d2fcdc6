/*
 * Shows a modal prompt to turn on NFC, offering to open the system NFC settings screen or rerun
 * the caller's NFC check.
 */
package net.lanlatia.odinn.nfc_confirmation.ui.components

import android.content.Intent
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext

@Composable
fun EnableNfcDialog(
    onRepeatNfcCheck: () -> Unit
) {
    // The context is read during composition because the click lambdas run outside composition.
    val context = LocalContext.current
    // The dismiss handler is empty, so back presses and outside taps leave the dialog open until
    // the caller stops showing it.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            Button(
                onClick = {
                    context.startActivity(Intent("android.settings.NFC_SETTINGS"))
                }
            ) {
                Text(text = "Go to settings")
            }
        },
        dismissButton = {
            Button(
                onClick = { onRepeatNfcCheck() }
            ) {
                Text(text = "Retry")
            }
        },
        title = { Text(text = "NFC Tag Required") },
        text = { Text(text = "This area requires Tag authentication. Create new profile or enter your existing Tag to proceed further") },
        shape = RectangleShape
    )
}
