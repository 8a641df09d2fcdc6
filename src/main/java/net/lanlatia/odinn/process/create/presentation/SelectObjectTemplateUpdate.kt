/*
 * Switches to a chosen object template, dropping the earlier template's objects and selected
 * object and rebuilding the form fields from the new template.
 */
package net.lanlatia.odinn.process.create.presentation

import kotlin.collections.emptyList
import net.lanlatia.odinn.process.common.data.model.ApiObjectTemplate
import net.lanlatia.odinn.process.create.presentation.model.field.toUiModel

internal class SelectObjectTemplateUpdate(
    private val objectTemplate: ApiObjectTemplate?
) : (ProcessCreateState) -> ProcessCreateState {
    override operator fun invoke(state: ProcessCreateState): ProcessCreateState {
        // A null template or null fields give an empty field list, not an error.
        val uiFields = objectTemplate?.fields?.map { it.toUiModel() } ?: emptyList()
        return state.copy(
            selectedObjectTemplate = objectTemplate,
            objects = emptyList(),
            selectedObject = null,
            objectFields = uiFields
        )
    }
}
