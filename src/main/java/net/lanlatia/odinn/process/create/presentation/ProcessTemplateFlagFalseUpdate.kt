/*
 * Clears the loading flag of a process-create state; all other fields stay the same.
 */
package net.lanlatia.odinn.process.create.presentation

internal object ProcessTemplateFlagFalseUpdate : (ProcessCreateState) -> ProcessCreateState {
    override operator fun invoke(state: ProcessCreateState): ProcessCreateState {
        return state.copy(isLoading = false)
    }
}
