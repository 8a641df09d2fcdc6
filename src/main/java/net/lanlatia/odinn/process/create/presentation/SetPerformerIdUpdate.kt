/*
 * Reducer for ProcessCreateState that returns a copy of the given state with performerId replaced
 * by the stored id.
 */
package net.lanlatia.odinn.process.create.presentation

internal class SetPerformerIdUpdate(
    private val id: Long
) : (ProcessCreateState) -> ProcessCreateState {

    override fun invoke(updateState: ProcessCreateState): ProcessCreateState {
        return updateState.copy(
            performerId = id
        )
    }
}
