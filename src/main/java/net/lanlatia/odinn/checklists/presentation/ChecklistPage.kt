/*
 * Draws checklist variants in Compose as titled option lists. Radio variants mark the single
 * option equal to the held selection, and checkbox variants check every option present in the held
 * selection list. Each tap first updates that local selection and then sends the variant id, the
 * new value and the variant type to the caller's callback. Row composables only pass the tapped
 * option title back up, so the variant composables own all selection logic.
 */
package net.lanlatia.odinn.checklists.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.UUID

import net.lanlatia.odinn.checklists.data.model.ChecklistVariantErrors
import net.lanlatia.odinn.checklists.data.model.VariantType
import net.lanlatia.odinn.checklists.domain.model.ChecklistVariantAggregate

@Composable
fun Checklist(
    onBackClick: () -> Unit = {},
    onClearClick: () -> Unit = {},
    onValueChanged: (UUID, String, VariantType) -> Unit = { _, _, _ -> },
    onAttachmentClicked: (UUID, List<String>, ChecklistVariantErrors) -> Unit = { _, _, _ -> },
    onCommentVisibilityChange: (UUID) -> Unit = {}
) {
}

@Composable
private fun ChecklistVariantRadio(
    modifier: Modifier = Modifier,
    checklistVariant: ChecklistVariantAggregate<String?>,
    onRadioValueChanged: (UUID, String?, VariantType) -> Unit,
    onCommentClick: () -> Unit = {}
) {
    // Remembered without a key, so it is seeded from checklistVariant.value only on first
    // composition, and later values passed in do not replace it. Writing it recomposes the column
    // so the mark moves.
    var currentSelected by remember { mutableStateOf(checklistVariant.value) }

    // Local state is set before the callback, so the mark moves even if the parent does nothing
    // with the reported value.
    fun updateValue(newValue: String) {
        currentSelected = newValue
        onRadioValueChanged(checklistVariant.apiChecklistVariant.variantId, newValue, VariantType.RADIO_BUTTONS)
    }

    Column(modifier = modifier) {
        Text(text = checklistVariant.apiChecklistVariant.title, style = CustomThemeProvider.typography.descr1Semi)
        // An option is marked only when it equals currentSelected, so a null selection leaves
        // every option unmarked.
        checklistVariant.apiChecklistVariant.options.forEach { option ->
            RadioButtonItem(option, option == currentSelected) {
                updateValue(option)
            }
        }
    }
}

@Composable
private fun ChecklistVariantMulti(
    modifier: Modifier = Modifier,
    checklistVariant: ChecklistVariantAggregate<List<String?>>,
    onMultiSelectValueChanged: (UUID, List<String?>, VariantType) -> Unit,
    onCommentClick: () -> Unit = {}
) {
    // The incoming list is copied, so toggling never writes into checklistVariant.value.
    var selectedOption: List<String?> = mutableListOf<String?>().apply { addAll(checklistVariant.value) }

    // Toggles the item in the current selection and reports the new selection
    fun onCheckedChange(newCheckedItem: String?) {
        // The set conversion removes duplicates and keeps first-seen order. For example, ["A","B"]
        // toggling "B" gives ["A"], and toggling "C" gives ["A","B","C"].
        selectedOption = selectedOption.toMutableSet().apply {
            if (contains(newCheckedItem)) {
                remove(newCheckedItem)
            } else {
                add(newCheckedItem)
            }
        }.toList()
        // The whole new selection list is reported, not just the toggled option.
        onMultiSelectValueChanged(checklistVariant.apiChecklistVariant.variantId, selectedOption, VariantType.CHECKBOX,)
    }



    Column(modifier = modifier) {
        Text(text = checklistVariant.apiChecklistVariant.title, style = CustomThemeProvider.typography.descr1Semi)
        checklistVariant.apiChecklistVariant.options.forEach { option ->
            CheckBoxItem(option, option in selectedOption) {
                onCheckedChange(option)
            }
        }
    }
}

@Composable
private fun CheckBoxItem(title: String, isChecked: Boolean, onCheckedChange: (String) -> Unit) {
    Row(modifier = Modifier.padding(2.dp)) {
        // The Checkbox's new Boolean is ignored, and the title is passed instead, so the caller
        // decides the toggle from its own selection.
        Checkbox(checked = isChecked, onCheckedChange = { onCheckedChange(title) })
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = title, style = CustomThemeProvider.typography.descr1Semi)
    }
}
