/*
 * Shows a 24-hour Material 3 time picker in an AlertDialog, starting at the current hour and
 * minute. OK builds a Calendar for onConfirm; dismissing or Cancel calls onCancel.
 */
package net.lanlatia.odinn.process.create.presentation.components

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import java.util.Calendar
import net.lanlatia.odinn.R

/**
 * Dialog for picking a start time today; the chosen hour and minute come back as a Calendar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePickerDialog(
    onCancel: () -> Unit,
    onConfirm: (Calendar) -> Unit,
) {
    // Read on every recomposition, but rememberTimePickerState keeps the first composition's
    // values, so the picker doesn't jump as time passes.
    val now = Calendar.getInstance()
    val timeState = rememberTimePickerState(
        initialHour = now.get(Calendar.HOUR_OF_DAY),
        initialMinute = now.get(Calendar.MINUTE),
        is24Hour = true,
    )
    // The date is taken when OK is pressed and seconds and milliseconds are zeroed: opened before
    // midnight and confirmed after it at 09:15, the result is 09:15:00.000 of the new day.
    AlertDialog(
        onDismissRequest = onCancel,
        text = { TimePicker(state = timeState) },
        confirmButton = {
            TextButton(onClick = {
                val time = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, timeState.hour)
                    set(Calendar.MINUTE, timeState.minute)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                onConfirm(time)
            }) { Text("OK") }
        },
        dismissButton = {
            TextButton(onClick = onCancel) { Text(stringResource(R.string.button_cancel)) }
        },
    )
}
