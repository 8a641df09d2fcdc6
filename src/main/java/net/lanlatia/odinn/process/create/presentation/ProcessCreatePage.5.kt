package net.lanlatia.odinn.process.create.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Chip
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.ExposedDropdownField
import net.lanlatia.odinn.common.presentation.composables.MenuItem
import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItemAction
import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItemAttr

/**
 * Stateless section: expansion and every per-command selection come from the caller, and each
 * change is only reported through a callback, so the UI moves only once the caller passes back new
 * state.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalLayoutApi::class)
@Composable
fun ConnectionWithDeviceSection(
    modifier: Modifier = Modifier,
    isSectionExpanded: Boolean,
    commandStates: List<CommandDropdownState>,
    onUpdateSectionExpanded: (Boolean) -> Unit,
    onDeviceSelected: (commandId: String, deviceId: String) -> Unit,
    onDeviceCleared: (commandId: String) -> Unit,
    onActionSelected: (commandId: String, action: TwinsApiResponseItemAction) -> Unit,
    onAttributeSelected: (commandId: String, attr: TwinsApiResponseItemAttr) -> Unit,
    onAttributeRemoved: (commandId: String, attr: TwinsApiResponseItemAttr) -> Unit
) {
    // Expanded turns the down arrow 180 degrees to point up; the angle animates between 0 and 180
    // on each toggle.
    val rotationState by animateFloatAsState(
        targetValue = if (isSectionExpanded) 180f else 0f,
        label = "expandedIndicatorRotation"
    )

    Column(
        modifier = modifier
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        Row(
            modifier = Modifier
                .clickable { onUpdateSectionExpanded(!isSectionExpanded) }
                .padding(
                    vertical = 8.dp,
                    horizontal = 0.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.title_task_connection_with_devices),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            // No content description; the title text beside it labels the clickable row.
            Icon(
                imageVector = Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                modifier = Modifier.rotate(rotationState),
            )
        }

        AnimatedVisibility(visible = isSectionExpanded) {
            // One group per command; every callback carries that command's apiCommandTemplate.id
            // so the caller can tell which command changed.
            commandStates.forEach { state ->
                Column {
                    Text(
                        text = stringResource(id = R.string.text_command_for_task, state.apiCommandTemplate.name)
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Items without a name show an empty title rather than failing. Selecting a
                    // device reports only its id, not the whole item.
                    ExposedDropdownField(
                        initialItem = state.selectedDevice?.let { MenuItem(title = it.name ?: "", value = it) },
                        items = state.availableDevices.map { MenuItem(title = it.name ?: "", value = it) },
                        onItemSelected = {
                            onDeviceSelected(state.apiCommandTemplate.id, it.value.id)
                        },
                        onClearClicked = {
                            onDeviceCleared(state.apiCommandTemplate.id)
                        },
                        labelText = stringResource(id = R.string.label_task_devices_selection),
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Clearing the action reports a freshly constructed TwinsApiResponseItemAction
                    // rather than null, because the callback takes a non-null action; the receiver
                    // must treat that default instance as "no action".
                    ExposedDropdownField(
                        initialItem = state.selectedAction?.let { MenuItem(title = it.name ?: "", value = it) },
                        items = state.availableActions.map { MenuItem(title = it.name ?: "", value = it) },
                        onItemSelected = { actionMenu ->
                            onActionSelected(state.apiCommandTemplate.id, actionMenu.value)
                        },
                        onClearClicked = {
                            onActionSelected(state.apiCommandTemplate.id, TwinsApiResponseItemAction())
                        },
                        labelText = stringResource(id = R.string.label_task_outgoing_action),
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // This dropdown only adds attributes: it never shows a current selection and
                    // clearing does nothing. Chosen attributes appear as chips below and are
                    // removed only by tapping a chip.
                    ExposedDropdownField(
                        initialItem = null,
                        items = state.availableAttributes.map { MenuItem(title = it.name ?: "", value = it) },
                        onItemSelected = { attrMenuSelected -> onAttributeSelected(state.apiCommandTemplate.id, attrMenuSelected.value) },
                        onClearClicked = { },
                        labelText = stringResource(id = R.string.label_chanching_attributes),
                    )
                    FlowRow(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalArrangement = Arrangement.Top
                    ) {
                        // Tapping a chip removes the attribute from the command.
                        state.selectedAttributes.forEach { attr ->
                            Chip(
                                onClick = {
                                    onAttributeRemoved(state.apiCommandTemplate.id, attr)
                                },
                                modifier = Modifier.padding(4.dp),
                                content = {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        Text(text = attr.name ?: "", modifier = Modifier.padding(4.dp))
                                        Icon(Icons.Default.Close, modifier = Modifier.padding(start = 4.dp), contentDescription = "Delete")
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }

    }

}
