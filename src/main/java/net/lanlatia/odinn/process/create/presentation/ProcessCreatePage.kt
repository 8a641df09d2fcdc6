package net.lanlatia.odinn.process.create.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.ActionButton

// Scrollable content of the process creation page: template, object, time, performer,
// count and action sections.
@Composable
private fun ProcessCreateContent(
    state: ProcessCreateState,
    actions: ProcessCreatePageActions,
    modifier: Modifier = Modifier,
) {
    // verticalScroll comes before padding, so the whole screen scrolls and the 16dp side inset
    // scrolls with the content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        // remember(actions) keeps one clear-lambda instance while actions is unchanged, so the
        // picker does not get a new callback on every recomposition.
        ProcessTemplatePicker(
            projects = state.projects,
            selectedProject = state.selectedProject,
            onProjectSelected = actions.onProcessTemplateSelected,
            onProjectCleared = remember(actions) { { actions.onProcessTemplateSelected(null) } },
            onTextChanged = actions.onTextChanged,
        )

        Spacer(modifier = Modifier.height(16.dp))

        ObjectTemplatePicker(
            templates = state.objectTemplates,
            selectedTemplate = state.selectedObjectTemplate,
            onTemplateSelected = actions.onObjectTemplateSelected,
            onTemplateCleared = remember(actions) { { actions.onObjectTemplateSelected(null) } },
        )


        Spacer(modifier = Modifier.height(16.dp))

        ObjectStartTime(
            selectedTime = state.processStartTime,
            onTimeSelected = actions.onProcessStartTimeSelected,
        )

        Spacer(modifier = Modifier.height(16.dp))

        ObjectPicker(
            selectedObject = state.selectedObject,
            objects = state.objects,
            onObjectSelected = actions.onObjectSelected,
            onObjectCleared = remember(actions) { { actions.onObjectTemplateSelected(null) } },
        )

        // The spacer sits inside the animated Column so the 16dp gap appears and disappears with
        // the performer picker, with no empty gap left when it is hidden.
        AnimatedVisibility(visible = state.isUserPickerVisible) {
            Column {
                Spacer(modifier = Modifier.height(16.dp))

                PerformerPicker(
                    selectedPerformer = state.selectedPerformer,
                    performers = state.performers,
                    onPerformerSelected = actions.onPerformerSelected,
                    onPerformerCleared = remember(actions) { { actions.onPerformerSelected(null) } },
                )
            }
        }

        AnimatedVisibility(visible = state.isCreateObjectSectionVisible) {
            CreateObjectSection(
                fields = state.objectFields,
                expanded = state.isCreateObjectSectionExpanded,
                onFieldValueUpdate = actions.onUpdateObjectField,
                onFieldClear = actions.onClearObjectField,
                onCreateObject = actions.onObjectCreateClicked,
                onSectionExpand = actions.onUpdateCreateObjectSection,
            )
        }

        // This uses the same visibility flag as the create-object section above, so the device
        // connection section is always shown or hidden together with it.
        AnimatedVisibility(visible = state.isCreateObjectSectionVisible) {
            ConnectionWithDeviceSection(
                expanded = state.isDeviceConnectionSectionExpanded,
                commandStates = state.commandStates,
                onSectionExpand = actions.onUpdateDevicesConnectionSection,
                onCommandDeviceAction = actions.onCommandDeviceAction,
                onDeviceCleared = actions.onDeviceCleared,
                onActionSelected = actions.onCommandActionSelected,
                onAttributeSelected = actions.onCommandAttributeSelected,
                onCommandonAttributeRemoved = actions.onCommandonAttributeRemoved,
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        CountPicker(
            count = state.count,
            onCountChanged = actions.onCountChanged,
        )

        Spacer(modifier = Modifier.height(32.dp))
        // The top 32dp spacer separates the action buttons from the pickers. The 8dp spacer before
        // the draft button exists only when that button is shown.
        ActionButton(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.button_create_and_start_job),
            onClick = actions.onCreateAndStartJobClicked,
            enabled = state.isCreateProcessEnabled,
        )

        // The draft button appears only when performerId is null. It shares isCreateProcessEnabled
        // with the create-and-start button, so both are enabled or disabled together.
        if (state.performerId == null) {
            Spacer(modifier = Modifier.height(8.dp))
            ActionButton(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.button_create_draft),
                onClick = actions.onCreateDraftClicked,
                enabled = state.isCreateProcessEnabled,
            )
        }
    }
}
