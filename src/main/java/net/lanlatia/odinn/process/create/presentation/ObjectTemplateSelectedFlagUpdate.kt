/*
 * Sets isLoading to true on a process-create state and changes nothing else.
 */
package net.lanlatia.odinn.process.create.presentation

internal object ObjectTemplateSelectedFlagUpdate : (ProcessCreateState) -> ProcessCreateState {
    override operator fun invoke(state: ProcessCreateState): ProcessCreateState {
        return state.copy(isLoading = true)
    }
}
