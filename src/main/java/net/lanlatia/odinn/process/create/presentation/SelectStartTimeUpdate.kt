/*
 * Stores the chosen start time in the process-create state, replacing any earlier one and leaving
 * all else unchanged.
 */
package net.lanlatia.odinn.process.create.presentation

import java.util.Calendar

internal class SelectStartTimeUpdate(
    private val processStartTime: Calendar
) : (ProcessCreateState) -> ProcessCreateState {
    override operator fun invoke(state: ProcessCreateState): ProcessCreateState {
        return state.copy(
            processStartTime = processStartTime
        )
    }
}
