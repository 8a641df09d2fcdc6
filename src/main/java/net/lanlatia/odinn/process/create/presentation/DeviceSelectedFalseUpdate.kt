/*
 * Ends loading on a process-create state, leaving every other field as it was.
 */
package net.lanlatia.odinn.process.create.presentation

internal object DeviceSelectedFalseUpdate : (ProcessCreateState) -> ProcessCreateState {
    override operator fun invoke(state: ProcessCreateState): ProcessCreateState {
        return state.copy(isLoading = false)
    }
}
