/*
 * Copies the given process template's isAssignedManually flag into the process-create state,
 * changing only that flag.
 */
package net.lanlatia.odinn.process.create.presentation

import net.lanlatia.odinn.process.common.data.model.ApiProjectTemplate

internal class ProcessTemplateAssignmentUpdate(
    private val processTemplate: ApiProjectTemplate,
) :  (ProcessCreateState) -> ProcessCreateState {
    override operator fun invoke(state: ProcessCreateState): ProcessCreateState {
        // The let only names the flag; selectedProject is left as it was.
        return processTemplate.isAssignedManually.let { isAssignedManually ->
            state.copy(
                isAssignedManually = isAssignedManually,
            )
        }
    }
}
