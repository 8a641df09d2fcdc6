/*
 * Selects a process template and clears everything chosen under the earlier one: object template,
 * objects, selected object and performer.
 */
package net.lanlatia.odinn.process.create.presentation

import kotlin.collections.emptyList
import net.lanlatia.odinn.process.common.data.model.ApiProjectTemplate

internal class SelectProcessTemplateUpdate(
    private val processTemplate: ApiProjectTemplate?
) : (ProcessCreateState) -> ProcessCreateState {
    override operator fun invoke(state: ProcessCreateState): ProcessCreateState {
        // objectFields and the start time are not cleared here.
        return state.copy(
            selectedProject = processTemplate,
            selectedObjectTemplate = null,
            objects = emptyList(),
            selectedObject = null,
            selectedPerformer = null
        )
    }
}
