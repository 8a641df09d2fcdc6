/*
 * Applies an object template, a list of objects and a selected object in one step, and ends
 * loading.
 */
package net.lanlatia.odinn.process.create.presentation

import net.lanlatia.odinn.process.common.data.model.ApiObject
import net.lanlatia.odinn.process.common.data.model.ApiObjectTemplate

internal class SetObjectTemplateAndObjectsUpdate(
    private val objectTemplate: ApiObjectTemplate,
    private val objects: List<ApiObject>,
    private val selectedObject: ApiObject?
) : (ProcessCreateState) -> ProcessCreateState {
    override operator fun invoke(state: ProcessCreateState): ProcessCreateState {
        // Unlike SelectObjectTemplateUpdate, objectFields is left as it was rather than rebuilt
        // from the template.
        return state.copy(
            selectedObjectTemplate = objectTemplate,
            objects = objects,
            selectedObject = selectedObject,
            isLoading = false
        )
    }
}
