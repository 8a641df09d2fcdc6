/*
 * Resets the object-field form: collapses the create-object section, turns loading off and
 * replaces objectFields.
 */
package net.lanlatia.odinn.process.create.presentation

import net.lanlatia.odinn.process.create.presentation.model.field.BaseFieldModel

internal class ClearFieldsUpdate(
    private val fields: List<BaseFieldModel<*>>
) : (ProcessCreateState) -> ProcessCreateState {
    override operator fun invoke(state: ProcessCreateState): ProcessCreateState {
        // Clears the constructor's list, not state.objectFields, so a field absent from that list
        // is dropped.
        val clearedFields = fields.map { it.clear() }
        return state.copy(
            objectFields = clearedFields,
            isCreateObjectSectionExpanded = false,
            isLoading = false
        )
    }
}
