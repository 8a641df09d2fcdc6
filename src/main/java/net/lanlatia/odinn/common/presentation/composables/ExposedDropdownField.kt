/*
 * Two generic dropdown fields built on Material's ExposedDropdownMenuBox: a read-only picker and
 * an editable variant whose typed text the caller can use to narrow the list. In both, the caller
 * owns the selected item and the item list and learns of picks only through callbacks. Each field
 * keeps only its own open/closed flag, plus the typed text in the search variant. The shown
 * selection changes only after the caller passes back a new selectedItem.
 */
package net.lanlatia.odinn.common.presentation.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/** One entry of a dropdown: the shown [title] and the [value] handed back when it is picked. */
data class MenuItem<T>(val title: String, val value: T)

/**
 * Read-only field that opens a menu of [items]. Picking one hands its value to [onItemSelected];
 * with [isClearable] a clear button is shown while something is selected.
 */
@Composable
fun <T> ExposedDropdownField(
    selectedItem: MenuItem<T>?,
    items: List<MenuItem<T>>,
    onItemSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    isClearable: Boolean = false,
    onItemCleared: () -> Unit = {},
    label: String = "",
) {
    // Held with remember, so it survives recomposition but not a configuration change, after which
    // the menu starts closed.
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = it },
        modifier = modifier,
    ) {
        // The field never edits its own value: it always shows the caller's selectedItem title, or
        // an empty string when that is null.
        OutlinedTextField(
            value = selectedItem?.title ?: "",
            onValueChange = {},
            readOnly = true,
            label = { Text(label) },
            trailingIcon = {
                if (isClearable && selectedItem != null) {
                    // Clearing only calls onItemCleared; the field stays filled until the caller
                    // passes a null selectedItem.
                    IconButton(onClick = onItemCleared) { Icon(Icons.Filled.Close, contentDescription = null) }
                } else {
                    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
                }
            },
            modifier = Modifier.fillMaxWidth(),
        )
        // Dismissing, for example by tapping outside, closes the menu without calling
        // onItemSelected; with an empty items list it opens with no entries.
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Each click closes the menu first and then reports the value; the selection on screen
            // still depends on the caller updating selectedItem.
            items.forEach { item ->
                DropdownMenuItem(onClick = {
                    expanded = false
                    onItemSelected(item.value)
                }) {
                    Text(item.title)
                }
            }
        }
    }
}

/**
 * Like [ExposedDropdownField], but the field is editable: typed text goes to [onTextChanged] so
 * the caller can narrow [items], and the menu opens while typing.
 */
@Composable
fun <T> ExposedDropdownFieldWithSearch(
    selectedItem: MenuItem<T>?,
    items: List<MenuItem<T>>,
    onItemSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    isClearable: Boolean = false,
    onValueCleared: () -> Unit = {},
    onTextChanged: (String) -> Unit = {},
    label: String = "",
) {
    var expanded by remember { mutableStateOf(false) }
    // Keyed on selectedItem, so when the caller passes a different item (compared by data-class
    // equality) the text resets to that title and drops what was typed. Passing an equal item
    // keeps the typed text.
    var text by remember(selectedItem) { mutableStateOf(selectedItem?.title ?: "") }
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = it },
        modifier = modifier,
    ) {
        // Every keystroke opens the menu and reports the text, but selects nothing: text that
        // matches no item leaves the caller's selection as it was.
        OutlinedTextField(
            value = text,
            onValueChange = {
                text = it
                expanded = true
                onTextChanged(it)
            },
            label = { Text(label) },
            singleLine = true,
            trailingIcon = {
                if (isClearable && text.isNotEmpty()) {
                    // The clear button shows whenever text is present, even if nothing is
                    // selected. The filter is reset with "" before onValueCleared runs.
                    IconButton(onClick = {
                        text = ""
                        onTextChanged("")
                        onValueCleared()
                    }) { Icon(Icons.Filled.Close, contentDescription = null) }
                } else {
                    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
                }
            },
            modifier = Modifier.fillMaxWidth(),
        )
        // Dismissing keeps whatever was typed in the field.
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // The text is set to the title at once, so the field reads correctly before the caller
            // recomposes with the new selectedItem.
            items.forEach { item ->
                DropdownMenuItem(onClick = {
                    expanded = false
                    text = item.title
                    onItemSelected(item.value)
                }) {
                    Text(item.title)
                }
            }
        }
    }
}
