/*
 * Replaces the selected author and the filter list of a NewCommandUiState in one copy, leaving
 * every other field as it was.
 */
package net.lanlatia.odinn.new_commands.presentation.viewmodels

import net.lanlatia.odinn.commands.domain.model.User
import net.lanlatia.odinn.common_commands.presentation.filter.ListCommandItemFilter
import net.lanlatia.odinn.new_commands.domain.NewCommandItem
import net.lanlatia.odinn.new_commands.domain.NewCommandUiState

/**
 * A null author clears any author selection rather than keeping the previous one.
 */
private class ApplyFiltersClickedUpdate(
    private val author: User?,
    private val filters: List<ListCommandItemFilter<NewCommandItem>>
) : (NewCommandUiState) -> NewCommandUiState {

    override fun invoke(state: NewCommandUiState): NewCommandUiState {
        return state.copy(selectedAuthor = author, filters = filters)
    }

}
