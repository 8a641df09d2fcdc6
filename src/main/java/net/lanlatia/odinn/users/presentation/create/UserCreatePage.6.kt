package net.lanlatia.odinn.users.presentation.create

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation
import net.lanlatia.odinn.common.presentation.composables.withAsterisk

/**
 * The field holds no state of its own, so typed text appears only after the caller updates the
 * value it passes back in.
 */
@Composable
private fun BaseUserTextField(
    value: String,
    label: String,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onUpdateObjectField: (String) -> Unit,
) {
    OutlinedTextField(
        value = value,
        onValueChange = { onUpdateObjectField(it) },
        modifier = modifier.fillMaxWidth(),
        label = { Text(text = label.withAsterisk(true)) },
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
    )
}

@Composable
private fun LoaderPage(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The colour comes from the Material 2 theme, though the indicator itself is the Material
        // 3 component.
        CircularProgressIndicator(color = MaterialTheme.colors.primary)
    }
}
