/*
 * Copies a NewCommandUiState with canCreateNewProcess set to the given flag, leaving the rest
 * unchanged.
 */
package net.lanlatia.odinn.new_commands.presentation.viewmodels

import net.lanlatia.odinn.new_commands.domain.NewCommandUiState

internal class CanCreateProcessStateUpdate(
    private val canCreateProcess: Boolean
) : (NewCommandUiState) -> NewCommandUiState {
    override fun invoke(state: NewCommandUiState): NewCommandUiState {
        return state.copy(canCreateNewProcess = canCreateProcess)
    }

}
