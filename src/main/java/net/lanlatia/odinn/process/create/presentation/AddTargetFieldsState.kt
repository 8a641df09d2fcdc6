/*
 * Puts the given target fields in front of the existing object fields and keeps the rest of the
 * state unchanged.
 */
package net.lanlatia.odinn.process.create.presentation

import net.lanlatia.odinn.process.create.presentation.model.field.TargetFieldModel

internal class AddTargetFieldsState(
    private val targetFieldModels: List<TargetFieldModel>,
    private val viewModel: ProcessCreateViewModel,
) : (ProcessCreateState) -> ProcessCreateState {
    override fun invoke(state: ProcessCreateState): ProcessCreateState =
        state.copy(
            objectFields = targetFieldModels + viewModel.state.objectFields,
        )
}
