package net.lanlatia.odinn.process.create.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.ExposedDropdownField
import net.lanlatia.odinn.common.presentation.composables.ExposedDropdownFieldWithSearch
import net.lanlatia.odinn.common.presentation.composables.MenuItem
import net.lanlatia.odinn.process.common.data.model.ApiObjectTemplate
import net.lanlatia.odinn.process.common.data.model.ApiProjectTemplate

@Composable
private fun ObjectTemplatePicker(
    objectTemplates: List<ApiObjectTemplate>,
    selectedObjectTemplate: ApiObjectTemplate?,
    onItemSelected: (ApiObjectTemplate) -> Unit,
    onItemCleared: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The state is keyed on the selected template, so a new selection from the caller replaces it.
    // Without the key the field would keep showing the first value it was given.
    val selectedItem: MutableState<MenuItem<ApiObjectTemplate>?> = remember(selectedObjectTemplate) {
        // A template with no name gets an empty label instead of being left out.
        mutableStateOf(selectedObjectTemplate?.let { MenuItem(it.name ?: "", it) })
    }
    // Rebuilt only when the list instance changes, so recomposing with the same list reuses the
    // mapped items.
    val items: MutableState<List<MenuItem<ApiObjectTemplate>>> =
        remember(objectTemplates) {
            mutableStateOf(objectTemplates.map { MenuItem(it.name ?: "", it) })
        }

    ExposedDropdownField(
        selectedItem.value,
        items.value,
        onItemSelected = onItemSelected,
        modifier = modifier.fillMaxWidth(),
        true,
        onItemCleared,
        stringResource(R.string.label_object_type)
    )
}


@Composable
private fun ProcessTemplatePicker(
    processTemplates: List<ApiProjectTemplate>,
    selectedProcessTemplate: ApiProjectTemplate?,
    onItemSelected: (ApiProjectTemplate) -> Unit,
    onItemCleared: () -> Unit,
    onTextChanged: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val selectedItem: MutableState<MenuItem<ApiProjectTemplate>?> = remember(selectedProcessTemplate) {
        mutableStateOf(selectedProcessTemplate?.let { MenuItem(it.name, it) })
    }
    val items: MutableState<List<MenuItem<ApiProjectTemplate>>> =
        remember(processTemplates) {
            mutableStateOf(processTemplates.map { MenuItem(it.name, it) })
        }

    // Unlike the object picker, this field also reports typed text through onTextChanged, so the
    // caller can filter the templates.
    ExposedDropdownFieldWithSearch(
        selectedItem.value,
        items.value,
        onItemSelected = onItemSelected,
        modifier = modifier.fillMaxWidth(),
        true,
        onValueCleared = onItemCleared,
        onTextChanged = onTextChanged,
        label = stringResource(R.string.label_process_template)
    )
}

@Composable
private fun LoaderPage(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = MaterialTheme.colors.primary)
    }
}
