/*
 * A state reducer: given the current NewCommandUiState, it returns a copy whose filteredMyCommands
 * is the list given to the constructor.
 */
package net.lanlatia.odinn.new_commands.presentation.viewmodels

import net.lanlatia.odinn.new_commands.domain.NewCommandItem
import net.lanlatia.odinn.new_commands.domain.NewCommandUiState

class FilteredProcessesUpdate(private val filteredByAuthor: List<NewCommandItem>) : (NewCommandUiState) -> NewCommandUiState {
    override fun invoke(updateState: NewCommandUiState): NewCommandUiState {
        // copy keeps every other field, so the list is swapped without changing anything else.
        return updateState.copy(
            filteredMyCommands = filteredByAuthor
        )
    }
}
