/*
 * Replaces the object fields with the given list as a whole, discarding whatever fields the state
 * held before.
 */
package net.lanlatia.odinn.process.create.presentation

import net.lanlatia.odinn.process.create.presentation.model.field.BaseFieldModel

internal class CreateObjectClickedFieldsState(
    private val fields: List<BaseFieldModel<*>>,
) : (ProcessCreateState) -> ProcessCreateState {
    override fun invoke(state: ProcessCreateState): ProcessCreateState =
        state.copy(
            objectFields = fields,
        )
}
