/*
 * Renders a checklist-filling screen and reports each edit back through callbacks. ChecklistPage
 * connects the screen to ChecklistViewModel: it feeds the view model's item flow into Checklist
 * and routes saves, finish, cancel and comment navigation. Checklist lays out one ChecklistItemRow
 * per item, with Save and Cancel buttons below. Each row chooses an editor from the variant's item
 * type: radio, multi-select, text or number field, or flag. Editors keep their own remembered
 * selection and report every change as strings. Row highlight and field error state come only from
 * item.error in the list passed in.
 */
package net.lanlatia.odinn.checklists.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.MarkChatRead
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import net.lanlatia.odinn.checklists.data.model.ApiChecklist
import net.lanlatia.odinn.checklists.data.model.ApiChecklist.ApiChecklistTemplate.Variant as ApiChecklistVariant
import net.lanlatia.odinn.checklists.data.model.ChecklistVariantErrors
import net.lanlatia.odinn.checklists.data.model.VariantType
import net.lanlatia.odinn.checklists.domain.model.ChecklistVariantAggregate
import net.lanlatia.odinn.checklists.viewmodels.ChecklistViewModel
import net.lanlatia.odinn.comments.domain.CommentType
import net.lanlatia.odinn.comments.presentation.CommentPageInfo
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.theme.OdinnTheme
import net.lanlatia.odinn.destinations.CommentPageDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import timber.log.Timber
import java.util.UUID

/**
 * Navigation entry point that links ChecklistViewModel to the stateless Checklist layout. The
 * property assignments and setChecklistID below are in the composable body, so they run on every
 * composition of this function, not only once.
 */
@RootNavGraph
@Destination(
    navArgsDelegate = ChecklistPageInfo::class
)
@Composable
fun ChecklistPage(
    navigator: DestinationsNavigator,
    leafUuid: UUID?,
    leafChecklistUuid: UUID?,
){
    val viewModel: ChecklistViewModel = hiltViewModel()
    viewModel.leafUuid = leafUuid
    viewModel.leafChecklistUuid = leafChecklistUuid

    // The view model gets a checklist id only when one was passed in; with a null
    // leafChecklistUuid it is not called.
    leafChecklistUuid?.let { viewModel.setChecklistID(it) }

    val onCancelPressed: () -> Unit = { navigator.popBackStack() }

    // ChecklistItemRow passes the variant's id here, and the comment page opens with type
    // ChecklistVariant for that id.
    val onCommentPressed : (UUID) -> Unit = { destinationUUID ->
        navigator.navigate(
            CommentPageDestination(
                CommentPageInfo(
                    type = CommentType.ChecklistVariant,
                    destination = destinationUUID,
                )
            )
        )
    }

    // Each emission of the view model's item flow recomposes Checklist with the new list,
    // including fresh error values.
    val checklistItems by viewModel.checklistItems.collectAsState()

    // Hands the back-navigation callback to the view model; what it does with the callback depends
    // on the view model.
    viewModel.afterFinishActionSetup(action = onCancelPressed)

    // Save goes through finishChecklist, but Cancel pops the back stack directly. Value and array
    // edits go straight to the view model's save methods.
    Checklist(
        items = checklistItems,
        saveAction = { viewModel.finishChecklist() },
        cancelAction = onCancelPressed,
        saveValueAction = viewModel::saveValue,
        saveArrayAction = viewModel::saveArray,
        addCommentAction = onCommentPressed,
    )
}

/**
 * Stateless layout of the whole checklist. Every callback defaults to a no-op, so previews can
 * render it without a view model.
 */
@Composable
fun Checklist(
    items: List<ChecklistVariantAggregate<*>>,
    saveAction: () -> Unit = {},
    cancelAction: () -> Unit = { },
    saveValueAction: (UUID, String, VariantType) -> Unit = { _, _, _ -> },
    saveArrayAction: (UUID, List<String>, ChecklistVariantErrors) -> Unit = { _, _, _ -> },
    addCommentAction: (UUID) -> Unit = { _ -> },
){
    // The scroll position is remembered, so it survives recompositions caused by new item lists.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Text(text = "Заполните контрольную карту",
            style = MaterialTheme.typography.h2,
        )
        Column(
            verticalArrangement = Arrangement.Top,
        ) {
            // Items are drawn in list order, and the same three callbacks are passed to every row.
            items.forEach {
                ChecklistItemRow(it, saveValueAction, saveArrayAction, addCommentAction)
            }
        }

        // The buttons are the last child of the scrolled column, so they are reached by scrolling
        // past all items.
        ChecklistButtons(saveAction, cancelAction)
    }


}

/**
 * Two buttons share the row equally, because each has weight 1f.
 */
@Composable
fun ChecklistButtons(
    action: () -> Unit,
    cancelAction: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        ActionButton(
            modifier = Modifier
                .weight(1f),
            onClick = action,
            caption = "Сохранить",
        )
        ActionButton(
            modifier = Modifier
                .weight(1f),
            onClick = cancelAction,
            caption = "Отменить",
        )
    }


}

/**
 * Single-choice editor. The selection starts from item.value when it is a String; otherwise it is
 * empty, so no option matches. remember has no key, so a later item.value for the same slot does
 * not reset it.
 */
@Composable
fun ChecklistItemRadio(
    item: ChecklistVariantAggregate<*>,
    saveValueAction: (UUID, String) -> Unit,
){
    val selectedOption = remember { mutableStateOf((item.value as? String) ?: "") }

    Column(
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(20.dp)
    )
    {
        // Options are compared by the string form of their value, for example value 3 becomes "3".
        // A null model or options list shows no choices.
        item.apiChecklistVariant.model?.options?.forEach {
            // A click updates the local selection first, so the button redraws at once, and then
            // saves the option's string under the variant id.
            ChecklistVariantRadio(
                selected = selectedOption.value == it.value.toString(),
                text = it.name,
                onClick = {
                    selectedOption.value = it.value.toString()
                    saveValueAction(item.apiChecklistVariant.id, it.value.toString())
                },
            )
        }
    }
}

/**
 * The whole row and the radio button call the same onClick, so tapping the label selects just like
 * tapping the button.
 */
@Composable
fun ChecklistVariantRadio(
    selected: Boolean,
    text: String,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .padding(2.dp)
            .fillMaxWidth()
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(
            selected = selected,
            onClick = onClick,
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 18.dp, top = 8.dp, end = 0.dp, bottom = 8.dp),
            style = MaterialTheme.typography.body2
        )

    }
}

/**
 * Previews the unselected look of a single radio row.
 */
@Preview
@Composable
fun ChecklistVariantRadioPreview() {
    OdinnTheme {
        ChecklistVariantRadio(
            selected = false, text = "Label 1",
        )
    }
}

/**
 * Previews the selected look of a single radio row.
 */
@Preview
@Composable
fun ChecklistVariantRadioPreviewSelected() {
    OdinnTheme {
        ChecklistVariantRadio(
            selected = true, text = "Label 1"
        )
    }
}

/**
 * Yes/no editor whose state is the string "true" or "false". Any other String in item.value, such
 * as "3", shows unchecked, and the first click then stores "true".
 */
@Composable
fun ChecklistItemFlag(
    item: ChecklistVariantAggregate<*>,
    saveValueAction: (UUID, String) -> Unit,
){
    val selected = remember { mutableStateOf((item.value as? String) ?: "false") }
    Timber.tag("ChecklistItemFlag").e("ChecklistItemFlag state: $selected")
    Column(
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(20.dp),
    ) {
        // A missing variant name falls back to "Нет названия" (no name).
        ChecklistVariantMulti(
            selected = selected.value == "true",
            text = item.apiChecklistVariant.name ?: "Нет названия",
            onClick = {
                selected.value = if (selected.value == "true") "false" else "true"
                Timber.tag("ChecklistItemFlag").e("ChecklistItemFlag state to save: ${selected}")
                saveValueAction(item.apiChecklistVariant.id, selected.value)
            }
        )
    }

}

/**
 * Multi-select editor. It keeps a list of selected option strings, toggles the clicked one, and
 * then keeps only options that share one norm. Example: "1" (norm A) is selected and "2" (norm B)
 * is clicked. The list becomes ["1","2"], the norms differ, so entries whose norm differs from
 * that of "2" are dropped, leaving ["2"].
 */
@Composable
fun ChecklistItemMulti(
    item: ChecklistVariantAggregate<*>,
    saveValueAction: (UUID, List<String>, ChecklistVariantErrors) -> Unit,
) {
    // A value that is not a list starts with an empty selection.
    val selectedOption = remember { mutableStateOf((item.value as? List<String>) ?: listOf()) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(20.dp)
    ) {
        val options = item.apiChecklistVariant.model?.options
        options?.forEach { option ->
            ChecklistVariantMulti(
                selected = selectedOption.value.contains(option.value.toString()),
                text = option.name,
                onClick = {
                    if (selectedOption.value.contains(option.value.toString())) {
                        // Minus removes the first matching string, which unchecks the option.
                        selectedOption.value = selectedOption.value - option.value.toString()
                    } else {
                        // Plus appends, so selection order follows click order.
                        selectedOption.value = selectedOption.value + option.value.toString()
                    }
                    val filteredSelectedOption = selectedOption.value.filter { it.isNotEmpty() }
                    val selectedNorms = filteredSelectedOption.map { s ->
                        options.first { option -> option.value.toString() == s }
                    }
                        .map { Pair(it.value.toString(), it.norm) }
                    val allSameNorm = selectedNorms.all { it.second == selectedNorms[0].second }

                    if (!allSameNorm) {
                        // Drop the selected options whose norm differs from the clicked option's norm
                        selectedOption.value = selectedOption.value - selectedNorms
                            .filter { it.second != selectedNorms.toMap()[option.value.toString()] }
                            .map { it.first }
                    }
                    val value = selectedOption.value.filter { it.isNotEmpty() }.firstOrNull()
                    val error = if (value != null) {
                        // The error is taken from the first non-empty selected value. A Norm
                        // option gives NoError, and any other norm gives OutOfNorm. An empty
                        // selection or a value not among the options gives OutOfBounds. With an
                        // empty selection, all() has nothing to check and returns true, so
                        // selectedNorms[0] is never read.
                        options.find { it.value.toString() == value }?.let {
                            if (it.norm == ApiChecklist.NormType.Norm) ChecklistVariantErrors.NoError
                            else ChecklistVariantErrors.OutOfNorm
                        } ?: ChecklistVariantErrors.OutOfBounds
                    } else ChecklistVariantErrors.OutOfBounds
                    saveValueAction(item.apiChecklistVariant.id, selectedOption.value, error)
                }
            )
        }
    }
}

/**
 * The checkbox ignores the new checked value it receives and just calls onClick. The toggling
 * logic therefore lives in the caller.
 */
@Composable
fun ChecklistVariantMulti(
    selected: Boolean,
    text: String,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .padding(5.dp)
            .fillMaxWidth()
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(
            checked = selected,
            onCheckedChange = { onClick() },
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 18.dp, top = 8.dp, end = 0.dp, bottom = 8.dp),
            style = MaterialTheme.typography.body2
        )

    }
}

/**
 * Free-entry editor used for Text, Line, Float and Int items. Its text starts as
 * item.value.toString(), or "" when the value is null.
 */
@Composable
fun ChecklistItemText(
    item: ChecklistVariantAggregate<*>,
    saveValueAction: (UUID, String) -> Unit,
) {
    val state = remember { mutableStateOf((item.value ?: "").toString()) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Timber.tag("ChecklistPage").d(item.apiChecklistVariant.constraints.toString())
        // Range and norm hints appear only for number types, built only from the bounds that are
        // set.
        if (item.type == VariantType.Float || item.type == VariantType.Int) {
            val min = item.apiChecklistVariant.constraints?.min
            val max = item.apiChecklistVariant.constraints?.max
            Timber.tag("ChecklistPage").d(min.toString())
            Timber.tag("ChecklistPage").d(max.toString())
            // Example: min 0 and max 10 give "Допустимые значения от 0 до 10", and only min 0
            // gives "Допустимые значения от 0".
            if (max != null || min != null) {
                Text(
                    text = "Допустимые значения${if (min != null) " от $min" else ""}${if (max != null) " до $max" else ""}",
                    style = MaterialTheme.typography.caption,
                )
            }
            val normFrom = item.apiChecklistVariant.constraints?.normFrom
            val normTo = item.apiChecklistVariant.constraints?.normTo
            if (normTo != null || normFrom != null) {
                // For Int items a norm range exactly one wide is shown as a single value. Example:
                // normFrom 5.0 and normTo 6.0 give "Значение нормы: 5", while a Float item with
                // the same bounds shows "от 5.0 до 6.0". The single value is used in this
                // check only when normFrom is set.
                val isNormSame = normFrom != null && normTo == normFrom + 1
                Text(
                    text = "Значение нормы${if (item.type == VariantType.Int && isNormSame) {
                        ": ${normFrom?.toInt()}"
                    } else {
                        "${if (normFrom != null) " от $normFrom" else ""}${if (normTo != null) " до $normTo" else ""}"
                    }}",
                    style = MaterialTheme.typography.caption,
                )
            }
        }
        // Every keystroke saves the raw string unparsed. The red error state follows item.error
        // from the caller, so it changes only when a new item list arrives.
        OutlinedTextField(
            value = state.value,
            onValueChange = {
                state.value = it
                saveValueAction(
                    item.apiChecklistVariant.id,
                    state.value
                )
                },
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
                .fillMaxWidth(),
            label = {
                Text( text = "Значение")
                    },
            isError = item.error != ChecklistVariantErrors.NoError,
            keyboardOptions = when (item.type) {
                // Int and Float both get the number keyboard; other types keep the default
                // keyboard.
                VariantType.Int -> KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Number
                )
                VariantType.Float -> KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Number
                )
                else -> KeyboardOptions.Default
            },
            maxLines = 1,
        )
    }
}

/**
 * One checklist entry: a header with the comment button and name, then a type-specific editor,
 * then a divider.
 */
@Composable
fun ChecklistItemRow(
    item: ChecklistVariantAggregate<*>,
    saveValueAction: (UUID, String, VariantType) -> Unit,
    saveArrayAction: (UUID, List<String>, ChecklistVariantErrors) -> Unit,
    addCommentAction: (UUID) -> Unit,
){
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Column(modifier = Modifier
            .padding(start = 10.dp, top = 20.dp, end = 0.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header background shows the item's error: transparent for NoError,
            // half-transparent yellow for OutOfNorm, half-transparent red for OutOfBounds.
            Row(
                modifier = Modifier.fillMaxWidth().background(
                    when (item.error) {
                        ChecklistVariantErrors.NoError -> Color.Transparent
                        ChecklistVariantErrors.OutOfNorm -> Color.Yellow.copy(alpha = 0.5f)
                        ChecklistVariantErrors.OutOfBounds -> Color.Red.copy(alpha = 0.5f)
                    }
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon switches to the read-chat form once a comment is added. It is tinted
                // red only when isPhotoRequired is exactly true.
                IconButton(onClick = { addCommentAction(item.apiChecklistVariant.id) }) {
                    Icon(
                        imageVector = if (item.isCommentAdded) Icons.Default.MarkChatRead else Icons.Default.Chat,
                        tint = if (item.apiChecklistVariant.isPhotoRequired == true) Color.Red else Color.Unspecified,
                        contentDescription = null,
                        modifier = Modifier.padding(10.dp),
                    )
                }
                Text(
                    text = item.apiChecklistVariant.name ?: "",
                    style = MaterialTheme.typography.body1,
                )
            }
            // Dispatch on the API item type. Single-value editors get saveValueAction with the
            // matching VariantType bound. Multi uses the array callback directly, and any other
            // type shows "Неизвестный тип пункта" (unknown item type).
            when (item.apiChecklistVariant.type) {
                ApiChecklist.ItemType.Radio -> ChecklistItemRadio(item,
                    saveValueAction.setVariantType(VariantType.Radio))
                ApiChecklist.ItemType.Multi -> ChecklistItemMulti(item,
                    saveArrayAction)
                ApiChecklist.ItemType.Text -> ChecklistItemText(item,
                    saveValueAction.setVariantType(VariantType.Text))
                ApiChecklist.ItemType.Line -> ChecklistItemText(item,
                    saveValueAction.setVariantType(VariantType.Line))
                ApiChecklist.ItemType.Float -> ChecklistItemText(item,
                    saveValueAction.setVariantType(VariantType.Float))
                ApiChecklist.ItemType.Int -> ChecklistItemText(item,
                    saveValueAction.setVariantType(VariantType.Int))
                ApiChecklist.ItemType.Bool -> ChecklistItemFlag(item,
                    saveValueAction.setVariantType(VariantType.Bool))
                else -> Text(text = "Неизвестный тип пункта")
            }
            Divider(thickness = 1.dp)
        }

    }

}

/**
 * Binds the third argument of a three-argument callback. Example:
 * f.setVariantType(VariantType.Int) returns g, and g(id, "5") calls f(id, "5", VariantType.Int).
 */
fun ((UUID, String, VariantType) -> Unit).setVariantType(typ: VariantType): ((UUID, String) -> Unit) {
    return { id, value ->
        this(id, value, typ)
    }
}


/**
 * Previews three rows, one for each error colour: none, yellow and red.
 */
@Preview
@Composable
fun ChecklistPreviewItems(){
    OdinnTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colors.background
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,

            ) {
                ChecklistItemRow(
                    item = ChecklistVariantAggregate(
                        ApiChecklistVariant(
                            id = UUID.randomUUID(),
                            name = "text item",
                            type = ApiChecklist.ItemType.Text,
                        ),
                        type = VariantType.Text,
                        value = "text value",
                        error = ChecklistVariantErrors.NoError,
                    ),
                    saveValueAction = { _, _, _ -> },
                    saveArrayAction = { _, _, _ -> },
                    addCommentAction = { _ -> }
                )
                ChecklistItemRow(
                    item = ChecklistVariantAggregate(
                        ApiChecklistVariant(
                            id = UUID.randomUUID(),
                            name = "int item",
                            type = ApiChecklist.ItemType.Int,
                        ),
                        type = VariantType.Int,
                        value = "5",
                        error = ChecklistVariantErrors.OutOfNorm,
                    ),
                    saveValueAction = { _, _, _ -> },
                    saveArrayAction = { _, _, _ -> },
                    addCommentAction = { _ -> }
                )
                ChecklistItemRow(
                    item = ChecklistVariantAggregate(
                        ApiChecklistVariant(
                            id = UUID.randomUUID(),
                            name = "flag item",
                            type = ApiChecklist.ItemType.Bool,
                        ),
                        type = VariantType.Bool,
                        value = "3",
                        error = ChecklistVariantErrors.OutOfBounds,
                    ),
                    saveValueAction = { _, _, _ -> },
                    saveArrayAction = { _, _, _ -> },
                    addCommentAction = { _ -> }
                )
            }
        }
    }
}

/**
 * Previews 20 generated items. Type follows it % 4, value follows it % 5, and error follows it %
 * 3. Example: item 12 is Radio with value "2" and NoError. Item 4 is Radio with no options, value
 * "4" and OutOfNorm.
 */
@Preview(name = "Checklist preview", showBackground = true)
@Composable
fun ChecklistPreview(){
    OdinnTheme {
        val items = remember { mutableStateOf<List<ChecklistVariantAggregate<Any>>>((1..20).map {
            ChecklistVariantAggregate<Any>(
                apiChecklistVariant = ApiChecklistVariant(
                    id = UUID.randomUUID(),
                    name = "Item $it",
                    isPhotoRequired = false,
                    model = ApiChecklistVariant.Model(
                        options = if (it % 4 == 0) emptyList() else
                            (1..6).map { varItem ->
                                ApiChecklistVariant.Model.Option(
                                    name = "Option $varItem",
                                    norm = null,
                                    value = varItem,
                                )
                            },
                    ),
                    type = when(it % 4) {
                        0 -> ApiChecklist.ItemType.Radio
                        1 -> ApiChecklist.ItemType.Int
                        2 -> ApiChecklist.ItemType.Bool
                        3 -> ApiChecklist.ItemType.Text
                        else -> ApiChecklist.ItemType.Multi
                    },
                ),
                type = when(it % 4) {
                    0 -> VariantType.Radio
                    1 -> VariantType.Int
                    2 -> VariantType.Bool
                    3 -> VariantType.Text
                    else -> VariantType.Multi
                },
                value = when(it % 5) {
                    0 -> ""
                    1 -> "1"
                    2 -> "2"
                    3 -> "3"
                    else -> "4"
                },
                error = when(it % 3) {
                    0 -> ChecklistVariantErrors.NoError
                    1 -> ChecklistVariantErrors.OutOfNorm
                    else -> ChecklistVariantErrors.OutOfBounds
                },
            )
        }) }
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colors.background
        ) {
            // The preview callbacks copy the matching item with the new value into the remembered
            // list, so Checklist recomposes with it.
            Checklist(items = items.value,
                saveValueAction = { uuid, s, _ ->
                    items.value = items.value.map { if (it.apiChecklistVariant.id == uuid) it.copy(value = s) else it }
                },
                saveArrayAction = { uuid, s, _ ->
                    items.value = items.value.map { if (it.apiChecklistVariant.id == uuid) it.copy(value = s) else it }
                             },
                addCommentAction = { _ -> })
        }
    }
}
