/*
 * Sets the loading flag of a process-create state, keeping all other fields unchanged.
 */
package net.lanlatia.odinn.process.create.presentation

internal object ProcessTemplateFlagTrueUpdate : (ProcessCreateState) -> ProcessCreateState {
    override operator fun invoke(state: ProcessCreateState): ProcessCreateState {
        return state.copy(isLoading = true)
    }
}
