/*
 * Replaces the whole list of command dropdown states with the given initial list, dropping any
 * earlier selections.
 */
package net.lanlatia.odinn.process.create.presentation

internal class InitializeCommandsState(
    private val initialStates: List<CommandDropdownState>,
) : (ProcessCreateState) -> ProcessCreateState {
    override fun invoke(state: ProcessCreateState): ProcessCreateState =
        state.copy(
            commandStates = initialStates,
        )
}
