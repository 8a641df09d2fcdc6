/*
 * Shows the filter and sort bottom sheet for the new-command list, holding draft filter and author
 * choices locally until the user applies them. The drafts are seeded from the UI state, and edits
 * in the sheet change only the drafts. Apply and clear send the drafts, or the reset, to the page
 * actions. Sort choices have no draft here and go straight to the actions.
 */
package net.lanlatia.odinn.new_commands.presentation.compoennt

import net.lanlatia.odinn.new_commands.domain.NewCommandItem
import net.lanlatia.odinn.common_commands.presentation.filter.ListCommandItemFilter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.ExposedDropdownField
import net.lanlatia.odinn.common.presentation.composables.MenuItem
import net.lanlatia.odinn.common_commands.presentation.ui.CommonBottomSheet
import net.lanlatia.odinn.common_commands.presentation.ui.CommonCommandListSortPage
import net.lanlatia.odinn.common_commands.presentation.ui.CommonFilterContent
import net.lanlatia.odinn.common_commands.presentation.ui.CommonListBottomSheetType
import net.lanlatia.odinn.new_commands.domain.NewCommandUiState
import net.lanlatia.odinn.new_commands.presentation.NewCommandPageActions

/**
 * Callbacks are wrapped in remember, keyed on the state holders and actions, so the same lambda
 * instances are kept across recompositions.
 */
@Composable
fun NewCommandBottomSheetWrapper(
    actions: NewCommandPageActions,
    state: NewCommandUiState,
    isOpen: Boolean,
    type: CommonListBottomSheetType
) {
    // Keyed on the incoming filters, so the draft is recreated and any unapplied edits are dropped
    // whenever the state's filters change, for example after an apply.
    val filtersState = remember(state.filters) {
        mutableStateOf(state.filters)
    }
    // A null author means no author filter. The clear callback and the dropdown's clear button
    // both set it back to null.
    val authorState = remember(state.selectedAuthor) {
        mutableStateOf(state.selectedAuthor)
    }

    CommonBottomSheet(
        actions = actions,
        isOpen = isOpen,
        type = type,
        filterContent = {
            CommonFilterContent(
                state.filters,
                onFiltersChanged = remember(filtersState) { { filters: List<ListCommandItemFilter<NewCommandItem>> ->
                    filtersState.value = filters
                } },
                onFiltersApply = remember(actions, filtersState, authorState) { { ->
                    actions.onClickFiltersApply(filtersState.value, authorState.value)
                } },
                onFiltersClear = remember(filtersState, authorState, actions) { { ->
                    filtersState.value = emptyList()
                    // Both drafts are reset locally before notifying actions, because if the
                    // upstream state stays the same the remember keys don't change and the old
                    // drafts would stay in place.
                    authorState.value = null
                    actions.onClickFiltersClear()
                } },
                objects = state.objects,
                showWarningCheckbox = false,
                customFilters = {
                    // Author filter
                    ExposedDropdownField(
                        selectedItem = authorState.value?.let { MenuItem(it.name, it) },
                        items = state.authors.map { MenuItem(it.name, it) },
                        onItemSelected = remember(authorState) { { author -> authorState.value = author } },
                        isClearable = true,
                        onItemCleared = remember(authorState) { { -> authorState.value = null } },
                        label = stringResource(R.string.label_process_item_filter_author)
                    )
                }
            )
        },
        sortContent = {
            CommonCommandListSortPage(
                sort = state.sort,
                onSortApply = remember(actions) { { sort ->
                    actions.onClickSortApply(sort)
                } }
            )
        }
    )
}
