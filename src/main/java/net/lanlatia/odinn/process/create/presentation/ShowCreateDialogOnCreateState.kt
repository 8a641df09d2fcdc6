/*
 * Switches loading on; no other part of the process creation state is touched.
 */
package net.lanlatia.odinn.process.create.presentation

internal class ShowCreateDialogOnCreateState : (ProcessCreateState) -> ProcessCreateState {
    override fun invoke(state: ProcessCreateState): ProcessCreateState =
        state.copy(
            isLoading = true,
        )
}
