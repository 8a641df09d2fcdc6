/*
 * Only turns isLoading off; selections and fields in the state are kept.
 */
package net.lanlatia.odinn.process.create.presentation

internal object ResetFormUpdate : (ProcessCreateState) -> ProcessCreateState {
    override operator fun invoke(state: ProcessCreateState): ProcessCreateState {
        return state.copy(isLoading = false)
    }
}
