/*
 * Replaces all object fields with a list the caller has already transformed; this reducer computes
 * nothing itself.
 */
package net.lanlatia.odinn.process.create.presentation

import net.lanlatia.odinn.process.create.presentation.model.field.BaseFieldModel

internal class ClearObjectFieldState(private val transformedFields: List<BaseFieldModel<*>>) : (ProcessCreateState) -> ProcessCreateState {
    override fun invoke(state: ProcessCreateState): ProcessCreateState =
        state.copy(objectFields = transformedFields)
}
