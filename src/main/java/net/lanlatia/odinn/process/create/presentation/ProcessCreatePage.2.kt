package net.lanlatia.odinn.process.create.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

// CountPicker is a numeric text field that reports the count as an integer,
// or null when it is blank.
@Composable
private fun CountPicker(
    count: Int?,
    onCountChanged: (Int?) -> Unit,
    modifier: Modifier = Modifier,
) {
    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done)
    val valueChange = remember(onCountChanged) {
        { value: String ->
            when {
                value.isBlank() -> onCountChanged(null)
                // The let yields Unit, never null, so every parseable string, including "-3", is
                // reported. Non-numeric text is dropped, and because the text comes from count,
                // the field keeps its previous contents.
                value.toIntOrNull()?.let { onCountChanged(it) } != null -> Unit // handles valid numeric passthrough
                else -> Unit // ignores non-numeric input
            }
        }
    }

    // The text is rebuilt from count, so "007" shows as "7". A blank count or one outside 1..20 is
    // flagged as an error.
    TextField(
        value = count?.toString().orEmpty(),
        onValueChange = valueChange,
        modifier = modifier.fillMaxWidth(),
        label = { Text(text = "Count") },
        isError = count == null || count !in 1..20,
        keyboardOptions = keyboardOptions,
        singleLine = true,
    )
}
