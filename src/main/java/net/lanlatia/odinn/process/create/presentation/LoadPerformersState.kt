/*
 * Puts users and brigades into one performer list, users first, so 2 users and 1 brigade give 3
 * performers.
 */
package net.lanlatia.odinn.process.create.presentation

import net.lanlatia.odinn.process.create.presentation.model.ProcessUserUiModel

internal class LoadPerformersState(
    private val users: List<ProcessUserUiModel>,
    private val brigades: List<ProcessUserUiModel>,
) : (ProcessCreateState) -> ProcessCreateState {
    override fun invoke(state: ProcessCreateState): ProcessCreateState =
        state.copy(
            allPerformers = users + brigades,
        )
}
