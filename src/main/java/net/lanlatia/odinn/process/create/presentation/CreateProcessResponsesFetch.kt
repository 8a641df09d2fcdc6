/*
 * Creates a process through the view model's repository from the chosen project template, object
 * template, object and optional performer.
 */
package net.lanlatia.odinn.process.create.presentation

import net.lanlatia.odinn.process.common.data.model.ApiObject
import net.lanlatia.odinn.process.common.data.model.ApiObjectTemplate
import net.lanlatia.odinn.process.common.data.model.ApiProjectTemplate
import net.lanlatia.odinn.process.create.presentation.model.ProcessUserUiModel

internal class CreateProcessResponsesFetch(
    private val viewModel: ProcessCreateViewModel,
    private val projectTemplate: ApiProjectTemplate,
    private val objectTemplate: ApiObjectTemplate,
    private val selectedObject: ApiObject,
    private val selectedPerformer: ProcessUserUiModel?,
    private val isDraft: Boolean,
) {
    /**
     * Command states and start time are read from the view model when this is invoked, not when
     * the object is built, so later edits are included; the result is whatever createProcess
     * returns.
     */
    suspend operator fun invoke() =
        viewModel.processRepository.createProcess(
            projectTemplate = projectTemplate,
            commandStates = viewModel.state.commandStates,
            objectTemplate = objectTemplate,
            time = viewModel.state.processStartTime,
            processObject = selectedObject,
            performer = selectedPerformer,
            isDraft = isDraft,
        )
}
