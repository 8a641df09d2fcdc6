/*
 * Renders a modal bottom sheet that holds either a filter form or a sort form, plus the filter
 * form for a command list. CommonBottomSheet composes the sheet only while isOpen is true. It
 * gives the chosen content a close callback that first animates the sheet away and then reports
 * dismissal through actions. CommonFilterContent reads the selected object, statuses and warning
 * flag from the filters list. It reports every edit as a whole new list through onFiltersChanged
 * and never changes the list it was given; ChipRow and FilterChip draw the status part.
 */
package net.lanlatia.odinn.common_commands.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Chip
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.composables.ExposedDropdownField
import net.lanlatia.odinn.common.presentation.composables.MenuItem
import net.lanlatia.odinn.common_commands.domain.FilterObjectData
import net.lanlatia.odinn.common_commands.presentation.filter.CommonCommandPageActions
import net.lanlatia.odinn.common_commands.presentation.filter.ListCommandItemFilter
import net.lanlatia.odinn.process.common.domain.model.ProcessStatus

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> CommonBottomSheet(
    actions: CommonCommandPageActions<T>,
    isOpen: Boolean,
    type: CommonListBottomSheetType,
    filterContent: @Composable (() -> Unit) -> Unit,
    sortContent: @Composable (() -> Unit) -> Unit,
) {
    // Skipping the partially expanded state means the sheet opens fully, and hide() moves it
    // straight to hidden.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()

    // The caller must turn isOpen off from dismissBottomSheet, or the sheet is composed again on
    // the next pass.
    if (isOpen) {
        // A swipe down or a tap outside calls dismissBottomSheet directly, without the animated
        // path used by the content callbacks.
        ModalBottomSheet(onDismissRequest = actions.dismissBottomSheet, sheetState = bottomSheetState) {
            when (type) {
                CommonListBottomSheetType.FILTER -> filterContent {
                    // hide() is a suspending animation, so it runs in the remembered scope;
                    // invokeOnCompletion also runs after cancellation, and dismissal is reported
                    // only if the sheet really ended up not visible.
                    scope.launch { bottomSheetState.hide() }.invokeOnCompletion {
                        if (!bottomSheetState.isVisible) {
                            actions.dismissBottomSheet()
                        }
                    }
                }
                // The sort content gets the same close-then-dismiss callback as the filter
                // content.
                CommonListBottomSheetType.SORT -> sortContent {
                    scope.launch { bottomSheetState.hide() }.invokeOnCompletion {
                        if (!bottomSheetState.isVisible) {
                            actions.dismissBottomSheet()
                        }
                    }
                }
                else -> Unit // ignore
            }
        }
    }
}

@Composable
fun <T> CommonFilterContent(
    filters: List<ListCommandItemFilter<T>>,
    onFiltersChanged: (List<ListCommandItemFilter<T>>) -> Unit,
    onFiltersApply: () -> Unit,
    onFiltersClear: () -> Unit,
    objects: List<FilterObjectData>,
    modifier: Modifier = Modifier,
    showWarningCheckbox: Boolean = true,
    customFilters: @Composable (() -> Unit)? = null,
) {
    // Each object becomes a menu item that shows its name and carries its id as the value.
    val objectsMenu = objects.map { MenuItem(it.name, it.id) }
    // If several Object filters exist, the last one decides the selection; with none,
    // selectedObjectId is null.
    val selectedObjectId = filters.findLast { it is ListCommandItemFilter.Object }?.let { it as? ListCommandItemFilter.Object }?.selectedObjectId
    // An id that matches no object leaves the field empty, although the Object filter stays in the
    // list.
    val selectedObject = selectedObjectId?.let { objectId ->
        objects.findLast { it.id == objectId }?.let { MenuItem(it.name, it.id) }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Text(
            text = stringResource(id = R.string.title_filter),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 26.sp,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Caller-supplied filters are drawn above the built-in ones and get their own trailing
        // spacer.
        if (customFilters != null) {
            customFilters()
            Spacer(modifier = Modifier.height(16.dp))
        }

        // Object filter
        ExposedDropdownField(
            selectedItem = selectedObject,
            items = objectsMenu,
            onItemSelected = { objectId ->
                onFiltersChanged((filters.filter { it !is ListCommandItemFilter.Object }) + ListCommandItemFilter.Object(selectedObjectId = objectId))
            },
            isClearable = true,
            onItemCleared = {
                onFiltersChanged(filters.filter { it !is ListCommandItemFilter.Object })
            },
            label = stringResource(id = R.string.label_process_item_filter_object),
        )

        // The dropdown above drops every Object filter before it appends the new one, so after a
        // selection the list holds exactly one; clearing removes them all.
        Spacer(modifier = Modifier.height(16.dp))

        // Status filter
        Text(text = stringResource(id = R.string.label_process_item_filter_status))
        Spacer(modifier = Modifier.height(6.dp))

        // Each Status filter becomes a selected chip, titled from its status resource and carrying
        // the status as its value.
        val selectedChips = filters.filterIsInstance<ListCommandItemFilter.Status<*>>()
            .map { MenuItem(stringResource(it.selectedStatus.titleResId), it.selectedStatus) }

        // The add menu always offers these five statuses, including ones already selected.
        ChipRow(
            selectedChips = selectedChips,
            selectableChips = listOf(
                ProcessStatus.DRAFT,
                ProcessStatus.CREATED,
                ProcessStatus.ASSIGNED,
                ProcessStatus.STARTED,
                ProcessStatus.REJECTED,
            ).map { MenuItem(stringResource(id = it.titleResId), it) },
            onChipRemove = { status ->
                val currentFilters = filters.filterNot { it is ListCommandItemFilter.Status && it.selectedStatus == status }
                onFiltersChanged(currentFilters)
            },
            onChipAdd = { status ->
                if (filters.none { it is ListCommandItemFilter.Status && it.selectedStatus == status  }) {
                    // The status is appended only when no filter for it exists yet: with
                    // [Status(DRAFT)], adding DRAFT changes nothing, while adding STARTED gives
                    // [Status(DRAFT), Status(STARTED)]. Removing a chip drops every filter with
                    // that status.
                    val currentFilters = filters + ListCommandItemFilter.Status(selectedStatus = status)
                    onFiltersChanged(currentFilters)
                }
            },
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Warning filter
        if (showWarningCheckbox) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The box shows checked when the list has any Warning filter.
                Checkbox(
                    checked = filters.any { it is ListCommandItemFilter.Warning },
                    onCheckedChange = { selected ->
                        if (selected) {
                            onFiltersChanged(filters + ListCommandItemFilter.Warning())
                        } else {
                            // The list is copied first, so the caller's list stays unchanged, and
                            // every Warning entry is removed, not only the first.
                            onFiltersChanged(filters.toMutableList().apply { removeIf { it is ListCommandItemFilter.Warning } })
                        }
                    },
                )
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = stringResource(R.string.label_process_item_filter_warning),
                    modifier = Modifier.weight(1f),
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Control buttons
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Clear first reports an empty filter list and then calls onFiltersClear, so the
            // handler sees the emptied filters.
            ActionButton(
                modifier = Modifier.weight(1f),
                caption = stringResource(R.string.clear),
                onClick = {
                    onFiltersChanged(listOf())
                    onFiltersClear()
                },
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Apply only calls onFiltersApply; each edit has already been passed on through
            // onFiltersChanged.
            ActionButton(
                modifier = Modifier.weight(1f),
                caption = stringResource(R.string.apply),
                onClick = onFiltersApply,
            )
        }
    }
}

/**
 * Lays out an add button with its status menu, followed by one removable chip per selected item,
 * wrapping to new rows as width runs out.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun <T> ChipRow(
    selectedChips: List<MenuItem<T>>,
    selectableChips: List<MenuItem<T>>,
    onChipRemove: (T) -> Unit,
    onChipAdd: (T) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Expansion state is remembered across recompositions and is local to this row.
    val isAddChipMenuExpanded = remember { mutableStateOf(false) }
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Center,
        maxItemsInEachRow = Int.MAX_VALUE,
    ) {
        Column {
            IconButton(onClick = { isAddChipMenuExpanded.value = true }) {
                Icon(imageVector = Icons.Default.Add, contentDescription = null)
            }
            DropdownMenu(
                expanded = isAddChipMenuExpanded.value,
                onDismissRequest = { isAddChipMenuExpanded.value = false },
            ) {
                // Picking an entry hands its value to onChipAdd and closes the menu; duplicate
                // checks are left to onChipAdd.
                selectableChips.forEach { menu ->
                    DropdownMenuItem(
                        onClick = {
                            onChipAdd(menu.value)
                            isAddChipMenuExpanded.value = false
                        },
                        content = { Text(text = menu.title) },
                    )
                }
            }
        }

        // Chips follow the add button in the order of selectedChips.
        selectedChips.forEach {
            FilterChip(
                it,
                onChipRemove,
                modifier = Modifier.padding(horizontal = 4.dp),
            )
        }
    }
}

/**
 * Draws one selected value as a Material chip that removes itself when tapped.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun <T> FilterChip(
    menu: MenuItem<T>,
    onChipRemove: (T) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole chip is the click target, and a tap passes the chip's value to onChipRemove.
    Chip(onClick = { onChipRemove(menu.value) }, modifier = modifier) {
        // A long title is cut to one line with an ellipsis, so every chip keeps the same height.
        androidx.compose.material.Text(text = menu.title, overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}
