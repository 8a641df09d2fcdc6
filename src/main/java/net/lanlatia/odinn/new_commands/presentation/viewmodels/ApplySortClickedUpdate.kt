/*
 * Sets the sort order of a NewCommandUiState by copying it with the given ListItemSort; all other
 * fields carry over unchanged.
 */
package net.lanlatia.odinn.new_commands.presentation.viewmodels

import net.lanlatia.odinn.common_commands.presentation.filter.ListItemSort
import net.lanlatia.odinn.new_commands.domain.NewCommandUiState

private class ApplySortClickedUpdate(private val sort: ListItemSort) :
    (NewCommandUiState) -> NewCommandUiState {
    override fun invoke(state: NewCommandUiState): NewCommandUiState {
        return state.copy(sort = sort)
    }

}
