/*
 * Replaces the count in the process creation state; a null count is stored as is.
 */
package net.lanlatia.odinn.process.create.presentation

internal class ChangeCountState(private val count: Int?) : (ProcessCreateState) -> ProcessCreateState {
    override fun invoke(state: ProcessCreateState): ProcessCreateState =
        state.copy(
            count = count,
        )
}
