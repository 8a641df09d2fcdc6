/*
 * Copies a NewCommandUiState with userId replaced by the given value; all other fields carry over.
 */
package net.lanlatia.odinn.new_commands.presentation.viewmodels

import net.lanlatia.odinn.new_commands.domain.NewCommandUiState

private class UserIdStateUpdate(private val userId: Long) : (NewCommandUiState) -> NewCommandUiState {
    override fun invoke(state: NewCommandUiState): NewCommandUiState {
        return state.copy(userId = userId)
    }
}
