/*
 * Shows the process list's filter and sort bottom sheet, keeping filter edits as local drafts
 * until the user applies them. Filter changes and the responsible-user dropdown write only to
 * these drafts. Apply hands both drafts to the page actions. Clear empties them and notifies the
 * page. A sort choice goes straight to the page actions without a draft. The drafts start over
 * from the state whenever its committed filters or responsible user change.
 */
package net.lanlatia.odinn.process.list.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import net.lanlatia.odinn.R
import net.lanlatia.odinn.commands.domain.model.User
import net.lanlatia.odinn.common.presentation.composables.ExposedDropdownField
import net.lanlatia.odinn.common.presentation.composables.MenuItem
import net.lanlatia.odinn.common_commands.presentation.filter.ListCommandItemFilter
import net.lanlatia.odinn.common_commands.presentation.filter.ListItemSort
import net.lanlatia.odinn.common_commands.presentation.ui.CommonBottomSheet
import net.lanlatia.odinn.common_commands.presentation.ui.CommonCommandListSortPage
import net.lanlatia.odinn.common_commands.presentation.ui.CommonFilterContent
import net.lanlatia.odinn.common_commands.presentation.ui.CommonListBottomSheetType
import net.lanlatia.odinn.process.list.presentation.ProcessListCommandPageActions
import net.lanlatia.odinn.process.list.presentation.ProcessListState
import net.lanlatia.odinn.process.list.presentation.model.ProcessListItemUiModel

@Composable
fun ProcessListBottomSheetWrapper(
    actions: ProcessListCommandPageActions,
    state: ProcessListState,
    isOpen: Boolean,
    type: CommonListBottomSheetType
) {
    // Keyed on state.filters, so a new committed filter list replaces the draft and drops
    // unapplied edits. While the key stays the same, edits survive recomposition.
    val filters = remember(state.filters) { mutableStateOf(state.filters) }
    // Same keying as the filters draft; null here means no responsible-user filter is chosen.
    val selectedResponsible = remember(state.selectedResponsible) {
        mutableStateOf(state.selectedResponsible)
    }
    // Objects, responsibles and sort are read directly from state on each recomposition; only the
    // filters and responsible user have local drafts.
    CommonBottomSheet(
        actions = actions,
        isOpen = isOpen,
        type = type,
        filterContent = {
            CommonFilterContent(
                filters = filters.value,
                objects = state.objects,
                onFiltersChanged = remember(filters) {
                    { fs: List<ListCommandItemFilter<ProcessListItemUiModel>> -> filters.value = fs }
                },
                onFiltersApply = remember(actions, filters, selectedResponsible) {
                    {
                        // Reads .value when clicked rather than when remembered, so the latest
                        // draft is sent even though the lambda itself is cached.
                        actions.onClickFiltersApply.invoke(
                            filters.value,
                            selectedResponsible.value
                        )
                    }
                },
                onFiltersClear = remember(filters, selectedResponsible, actions) {
                    {
                        // The drafts are reset here rather than relying on a state update. If
                        // state.filters was already empty, the remember key would not change and
                        // the old draft would stay visible.
                        filters.value = emptyList()
                        selectedResponsible.value = null
                        // Called after the local reset, so the sheet shows empty fields whatever
                        // the page does next.
                        actions.onClickFiltersClear.invoke()
                    }
                },
                customFilters = {
                    ExposedDropdownField(
                        selectedItem = selectedResponsible.value?.let { selectedAuthor ->
                            MenuItem(selectedAuthor.name, selectedAuthor)
                        },
                        items = state.responsibles.map { author ->
                            MenuItem(author.name, author)
                        },
                        onItemSelected = remember(selectedResponsible) {
                            { selectedAuthor: User ->
                                selectedResponsible.value = selectedAuthor
                            }
                        },
                        isClearable = true,
                        onItemCleared = remember(selectedResponsible) {
                            {
                                // Clearing the dropdown changes only the draft; the page keeps its
                                // responsible filter until apply or clear runs.
                                selectedResponsible.value = null
                            }
                        },
                        label = stringResource(R.string.label_process_item_filter_responsible)
                    )
                }
            )
        },
        sortContent = {
            CommonCommandListSortPage(
                sort = state.sort,
                onSortApply = remember(actions) {
                    { sort: ListItemSort -> actions.onClickSortApply.invoke(sort) }
                }
            )
        }
    )
}
