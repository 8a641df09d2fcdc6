/*
 * Turns the loading flag off and leaves every other part of the process creation state unchanged.
 */
package net.lanlatia.odinn.process.create.presentation

internal class HideCreateDialogInitState : (ProcessCreateState) -> ProcessCreateState {
    override fun invoke(state: ProcessCreateState): ProcessCreateState =
        state.copy(
            isLoading = false,
        )
}
