/*
 * Marks a process-create state as loading; every other field is copied unchanged.
 */
package net.lanlatia.odinn.process.create.presentation

internal object DeviceSelectedTrueUpdate : (ProcessCreateState) -> ProcessCreateState {
    override operator fun invoke(state: ProcessCreateState): ProcessCreateState {
        return state.copy(isLoading = true)
    }
}
