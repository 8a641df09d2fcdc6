/*
 * A reducer object that returns a copy of the state with isProgress set to true and all other
 * fields kept.
 */
package net.lanlatia.odinn.new_commands.presentation.viewmodels

import net.lanlatia.odinn.new_commands.domain.NewCommandUiState

data object OnRefreshSwipeUpdate : (NewCommandUiState) -> NewCommandUiState {
    override fun invoke(updateState: NewCommandUiState): NewCommandUiState {
        return updateState.copy(
            isProgress = true
        )
    }
}
