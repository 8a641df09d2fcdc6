/*
 * Sets the chosen performer, or clears it when given null; SelectProcessTemplateUpdate also clears
 * it when the process template changes.
 */
package net.lanlatia.odinn.process.create.presentation

import net.lanlatia.odinn.process.create.presentation.model.ProcessUserUiModel

internal class SelectPerformerUpdate(
    private val user: ProcessUserUiModel?
) : (ProcessCreateState) -> ProcessCreateState {
    override operator fun invoke(state: ProcessCreateState): ProcessCreateState {
        return state.copy(
            selectedPerformer = user
        )
    }
}
