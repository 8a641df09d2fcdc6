/*
 * Sets the loading flag while keeping all other process creation state values as they were.
 */
package net.lanlatia.odinn.process.create.presentation

internal class ShowCreateDialogOnClickState : (ProcessCreateState) -> ProcessCreateState {
    override fun invoke(state: ProcessCreateState): ProcessCreateState =
        state.copy(
            isLoading = true,
        )
}
