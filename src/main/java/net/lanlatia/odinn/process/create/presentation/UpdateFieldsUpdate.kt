/*
 * Replaces objectFields with the given list as a whole; unlike ClearFieldsUpdate, it does not
 * touch loading or section expansion.
 */
package net.lanlatia.odinn.process.create.presentation

import net.lanlatia.odinn.process.create.presentation.model.field.BaseFieldModel

internal class UpdateFieldsUpdate(
    private val transformedFields: List<BaseFieldModel<*>>
) : (ProcessCreateState) -> ProcessCreateState {
    override operator fun invoke(state: ProcessCreateState): ProcessCreateState {
        return state.copy(objectFields = transformedFields)
    }
}
