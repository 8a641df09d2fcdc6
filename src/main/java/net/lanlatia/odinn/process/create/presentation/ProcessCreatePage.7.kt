package net.lanlatia.odinn.process.create.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.ExposedDropdownField
import net.lanlatia.odinn.common.presentation.composables.MenuItem
import net.lanlatia.odinn.common.presentation.composables.withAsterisk
import net.lanlatia.odinn.process.create.presentation.model.ProcessUserUiModel
import net.lanlatia.odinn.process.create.presentation.model.field.BaseFieldModel

@Composable
private fun BaseObjectTextField(
    value: String,
    label: String,
    field: BaseFieldModel<*>,
    onUpdateObjectField: (String, BaseFieldModel<*>) -> Unit,
    onClearObjectField: (BaseFieldModel<*>) -> Unit,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    isSingleLine: Boolean = true
) {
    // isError() is called inside with(field), so it runs with the field as its receiver.
    val isError = with(field) { isError() }
    // The field is marked with an asterisk only when required is exactly true, so a null required
    // counts as optional. onValueChange is remembered per callback and field, so recompositions
    // reuse the same lambda.
    TextField(
        modifier = modifier.fillMaxWidth(),
        value = value,
        label = { Text(label.withAsterisk(field.field.required == true)) },
        onValueChange = remember(onUpdateObjectField, field) {
            { onUpdateObjectField(it, field) }
        },
        trailingIcon = {
            AnimatedVisibility(
                visible = value.isNotEmpty(),
                enter = slideInHorizontally(
                    initialOffsetX = { it },
                ) + fadeIn(),
                exit = slideOutHorizontally(
                    targetOffsetX = { it },
                ) + fadeOut()
            ) {
                // The clear button shows only while the text is non-empty. It slides in and out by
                // its own full width from the right, fading as it moves.
                TextFieldClearIconButton {
                    onClearObjectField(field)
                }
            }
        },
        isError = isError,
        keyboardOptions = keyboardOptions,
        singleLine = isSingleLine
    )
}

@Composable
private fun PerformerPicker(
    selectedUser: ProcessUserUiModel?,
    objects: List<ProcessUserUiModel>,
    onPerformerSelected: (ProcessUserUiModel) -> Unit,
    onPerformerCleared: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on selectedUser, so a new user from the caller resets this state. A null user gives no
    // selection.
    var selectedItem by remember(selectedUser) {
        mutableStateOf(
            selectedUser?.let { MenuItem(value = it.name, linkedObject = it) }
        )
    }
    // Menu items are rebuilt only when the objects list changes.
    var items by remember(objects) {
        mutableStateOf(
            objects.map { MenuItem(value = it.name, linkedObject = it) }
        )
    }
    ExposedDropdownField(
        modifier = modifier.fillMaxWidth(),
        selectedItem = selectedItem,
        items = items,
        onItemSelected = onPerformerSelected,
        editable = true,
        onItemCleared = onPerformerCleared,
        label = stringResource(R.string.label_process_performers)
    )
}
