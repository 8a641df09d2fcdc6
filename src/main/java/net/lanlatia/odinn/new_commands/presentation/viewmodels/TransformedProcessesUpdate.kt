/*
 * A state reducer that returns a copy of NewCommandUiState with filteredMyCommands replaced by the
 * list passed to the constructor.
 */
package net.lanlatia.odinn.new_commands.presentation.viewmodels

import net.lanlatia.odinn.new_commands.domain.NewCommandItem
import net.lanlatia.odinn.new_commands.domain.NewCommandUiState

class TransformedProcessesUpdate(private val transformedProcesses: List<NewCommandItem>) : (NewCommandUiState) -> NewCommandUiState {
    override fun invoke(updateState: NewCommandUiState): NewCommandUiState {
        // FilteredProcessesUpdate writes this same field, so whichever of the two runs last
        // decides the list stored there.
        return updateState.copy(
            filteredMyCommands = transformedProcesses
        )
    }
}
