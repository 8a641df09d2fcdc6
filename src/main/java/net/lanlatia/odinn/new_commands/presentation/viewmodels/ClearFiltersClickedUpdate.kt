/*
 * Resets author and filter selection to none and an empty filter list, keeping sort and all other
 * state.
 */
package net.lanlatia.odinn.new_commands.presentation.viewmodels

import net.lanlatia.odinn.new_commands.domain.NewCommandUiState

internal object ClearFiltersClickedUpdate : (NewCommandUiState) -> NewCommandUiState {
    override fun invoke(state: NewCommandUiState): NewCommandUiState {
        return state.copy(selectedAuthor = null, filters = emptyList())
    }

}
