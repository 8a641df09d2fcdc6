package net.lanlatia.odinn.process.create.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.ExposedDropdownField
import net.lanlatia.odinn.common.presentation.composables.MenuItem
import net.lanlatia.odinn.process.common.data.model.ApiObject

// Dropdown for choosing an object from a list; the selection can be cleared.
@Composable
private fun ObjectPicker(
    selectedObject: ApiObject?,
    objects: List<ApiObject>,
    onObjectSelected: (ApiObject) -> Unit,
    onObjectCleared: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on selectedObject, so the item is rebuilt only when the selection changes. A null
    // selection gives no item, and a null name shows as empty text.
    val selectedMenuItem by remember(selectedObject) {
        mutableStateOf(selectedObject?.let { MenuItem(it.name ?: "", it) })
    }
    // Remapped only when objects changes by equality, not on every recomposition. Unnamed objects
    // get an empty label.
    val objectItems: List<MenuItem<ApiObject>> by remember(objects) {
        mutableStateOf(objects.map { obj -> MenuItem(text = obj.name ?: "", data = obj) })
    }

    ExposedDropdownField(
        selectedItem = selectedMenuItem,
        items = objectItems,
        onItemSelected = onObjectSelected,
        modifier = modifier.fillMaxWidth(),
        allowClearSelection = true,
        onClearSelection = onObjectCleared,
        label = stringResource(R.string.label_object)
    )
}
