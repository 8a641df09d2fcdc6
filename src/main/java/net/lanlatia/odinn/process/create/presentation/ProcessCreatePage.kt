/*
 * Builds the Compose screen for creating a process. ProcessCreatePage collects the view model's
 * state flow, passes an optional performer id to it, and turns view model events into navigation
 * results. User input goes through a ProcessCreatePageActions bundle of view-model method
 * references into ProcessCreateLayout, which shows either a loader or the scrollable form. The
 * form's pickers, collapsible object and device sections, count field and buttons render values
 * from ProcessCreateState and report each change back through callbacks. They keep only local UI
 * state, such as a dialog's visibility or cached menu items. A NavigateBack event returns true to
 * the caller, while the toolbar back button returns false.
 */
package net.lanlatia.odinn.process.create.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Chip
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.result.ResultBackNavigator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.composables.ExposedDropdownField
import net.lanlatia.odinn.common.presentation.composables.ExposedDropdownFieldWithSearch
import net.lanlatia.odinn.common.presentation.composables.MenuItem
import net.lanlatia.odinn.common.presentation.composables.NavigationIcon
import net.lanlatia.odinn.common.presentation.composables.Toolbar
import net.lanlatia.odinn.common.presentation.composables.withAsterisk
import net.lanlatia.odinn.common.presentation.events.ObserveEvents
import net.lanlatia.odinn.process.common.data.model.ApiObject
import net.lanlatia.odinn.process.common.data.model.ApiObjectTemplate
import net.lanlatia.odinn.process.common.data.model.ApiProjectTemplate
import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItemAction
import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItemAttr
import net.lanlatia.odinn.process.create.presentation.components.TimePickerDialog
import net.lanlatia.odinn.process.create.presentation.model.ProcessUserUiModel
import net.lanlatia.odinn.process.create.presentation.model.field.BaseFieldModel
import net.lanlatia.odinn.process.create.presentation.model.field.FloatFieldModel
import net.lanlatia.odinn.process.create.presentation.model.field.IntFieldModel
import net.lanlatia.odinn.process.create.presentation.model.field.LineFieldModel
import net.lanlatia.odinn.process.create.presentation.model.field.TargetFieldModel

/**
 * The view model comes from Hilt by default, and the result navigator carries a Boolean back to
 * the previous screen.
 */
@Composable
fun ProcessCreatePage(
    performerId: Long? = null,
    navigator: ResultBackNavigator<Boolean>,
    viewModel: ProcessCreateViewModel = hiltViewModel()
) {
    // Each emission of stateFlow becomes a new state value and recomposes the whole layout below.
    val state by viewModel.stateFlow.collectAsState()

    // The effect is keyed on performerId, so it runs on first composition and again only when the
    // id changes. A null id leaves the view model untouched.
    LaunchedEffect(performerId) {
        if (performerId != null) {
            viewModel.setPerformerId(performerId)
        }
    }

    // NavigateBack returns result true, while the toolbar back action below returns false, so the
    // previous screen can tell the two exits apart.
    viewModel.events.ObserveEvents { event ->
        when (event) {
            is ProcessCreateUiEvents.NavigateBack -> navigator.navigateBack(result = true)
        }
    }

    // The bundle lets the layout composables work without touching the view model directly. Back
    // is the only action handled here rather than in the view model, because it is pure
    // navigation.
    val actions = ProcessCreatePageActions(
        onProcessTemplateSelected = viewModel::onProcessTemplateSelected,
        onObjectTemplateSelected = viewModel::onObjectTemplateSelected,
        onObjectSelected = viewModel::onObjectSelected,
        onProcessStartTimeSelected = viewModel::onProcessStartTimeSelected,
        onPerformerSelected = viewModel::onPerformerSelected,
        onCreateAndStartJobClicked = viewModel::onCreateAndStartJobClicked,
        onCreateDraftClicked = viewModel::onCreateDraftClicked,
        onUpdateObjectField = viewModel::onUpdateFieldValue,
        onClearObjectField = viewModel::onClearObjectField,
        onTextChanged = viewModel::onSearchProcessTemplate,
        onObjectCreateClicked = viewModel::onCreateObjectClicked,
        onUpdateCreateObjectSection = viewModel::updateCreateObjectSection,
        onUpdateDevicesConnectionSection = viewModel::updateDeviceConnectionSection,
        onCommandDeviceAction = viewModel::onDeviceSelected,
        onDeviceCleared = viewModel::onDeviceCleared,
        onCommandActionSelected = viewModel::onActionSelected,
        onCommandAttributeSelected = viewModel::onAttributeSelected,
        onCommandonAttributeRemoved = viewModel::onAttributeRemoved,
        onCountChanged = viewModel::changeCount,
        onBackClicked = { navigator.navigateBack(false) }
    )

    ProcessCreateLayout(
        state = state,
        actions = actions
    )
}

/**
 * The toolbar shows in every state, and the form is replaced by a full-size spinner while
 * state.isLoading is true.
 */
@Composable
private fun ProcessCreateLayout(
    state: ProcessCreateState,
    actions: ProcessCreatePageActions
) {
    // The toolbar sits above the scrolling content, so it stays pinned while the content scrolls.
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Toolbar
        Toolbar(
            navigationIcon = NavigationIcon.Back,
            onNavigationIconClick = actions.onBackClicked,
            title = stringResource(id = R.string.title_new_process_page),
        )

        if (state.isLoading) {
            LoaderPage()
        } else {
            // weight(1f) gives the content only the height left under the toolbar. That bounded
            // height is what lets the verticalScroll inside it scroll instead of measuring to its
            // full length.
            ProcessCreateContent(
                state = state,
                actions = actions,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

// Scrollable content of the process creation page: template, object, time, performer,
// count and action sections.
@Composable
private fun ProcessCreateContent(
    state: ProcessCreateState,
    actions: ProcessCreatePageActions,
    modifier: Modifier = Modifier,
) {
    // The scroll state is remembered here, so the position survives recompositions. It resets when
    // the content leaves composition, for example while the loader is showing.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        // Clearing uses the same selection callback with null. remember(actions) rebuilds that
        // wrapper lambda only when the actions bundle is no longer equal to the previous one.
        ProcessTemplatePicker(
            processTemplates = state.projects,
            selectedProcessTemplate = state.selectedProject,
            onItemSelected = actions.onProcessTemplateSelected,
            onItemCleared = remember(actions) { { actions.onProcessTemplateSelected(null) } },
            onTextChanged = actions.onTextChanged,
        )

        Spacer(modifier = Modifier.height(16.dp))

        ObjectTemplatePicker(
            objectTemplates = state.objectTemplates,
            selectedObjectTemplate = state.selectedObjectTemplate,
            onItemSelected = actions.onObjectTemplateSelected,
            onItemCleared = remember(actions) { { actions.onObjectTemplateSelected(null) } },
        )


        Spacer(modifier = Modifier.height(16.dp))

        // The start time is a non-null Calendar in state, so this picker offers no clear action.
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

        // The performer picker appears only when state.isUserPickerVisible is true. Its leading
        // spacer sits inside the animated block, so the gap disappears together with the picker.
        AnimatedVisibility(visible = state.isUserPickerVisible) {
            Column {
                Spacer(modifier = Modifier.height(16.dp))

                PerformerPicker(
                    selectedUser = state.selectedPerformer,
                    objects = state.performers,
                    onPerformerSelected = actions.onPerformerSelected,
                    onPerformerCleared = remember(actions) { { actions.onPerformerSelected(null) } },
                )
            }
        }

        AnimatedVisibility(visible = state.isCreateObjectSectionVisible) {
            CreateObjectSection(
                fields = state.objectFields,
                isSectionExpanded = state.isCreateObjectSectionExpanded,
                onUpdateObjectField = actions.onUpdateObjectField,
                onClearObjectField = actions.onClearObjectField,
                onObjectCreateClicked = actions.onObjectCreateClicked,
                onUpdateSectionExpanded = actions.onUpdateCreateObjectSection,
            )
        }

        // The device section is shown under the same visibility flag as the create-object section,
        // so the two appear and hide together. Each keeps its own expanded flag in state.
        AnimatedVisibility(visible = state.isCreateObjectSectionVisible) {
            ConnectionWithDeviceSection(
                isSectionExpanded = state.isDeviceConnectionSectionExpanded,
                commandStates = state.commandStates,
                onUpdateSectionExpanded = actions.onUpdateDevicesConnectionSection,
                onDeviceSelected = actions.onCommandDeviceAction,
                onDeviceCleared = actions.onDeviceCleared,
                onActionSelected = actions.onCommandActionSelected,
                onAttributeSelected = actions.onCommandAttributeSelected,
                onAttributeRemoved = actions.onCommandonAttributeRemoved,
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        CountPicker(
            count = state.count,
            onCountChanged = actions.onCountChanged,
        )

        Spacer(modifier = Modifier.height(32.dp))
        // The start button and the draft button below are both enabled by
        // state.isCreateProcessEnabled.
        ActionButton(
            modifier = Modifier.fillMaxWidth(),
            caption = stringResource(R.string.button_create_and_start_job),
            onClick = actions.onCreateAndStartJobClicked,
            enabled = state.isCreateProcessEnabled,
        )

        // The draft button is offered only when state has no performer id. With a performer set,
        // create-and-start is the only way forward.
        if (state.performerId == null) {
            Spacer(modifier = Modifier.height(8.dp))
            ActionButton(
                modifier = Modifier.fillMaxWidth(),
                caption = stringResource(R.string.button_create_draft),
                onClick = actions.onCreateDraftClicked,
                enabled = state.isCreateProcessEnabled,
            )
        }
    }
}

// CountPicker is a numeric text field that reports the count as an integer,
// or null when it is blank.
@Composable
private fun CountPicker(
    count: Int?,
    onCountChanged: (Int?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Number keyboard only suggests digits, so the change handler below still has to reject
    // other text.
    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done)
    // The handler is remembered per callback. Blank text reports null. Parsable text is reported,
    // for example "12" gives 12 and "-3" gives -3. Anything else is dropped, such as "1a" or a
    // number beyond Int.MAX_VALUE, so the field keeps showing the last accepted count.
    val valueChange = remember(onCountChanged) {
        { value: String ->
            when {
                value.isBlank() -> onCountChanged(null)
                // onCountChanged returns Unit, so let yields a non-null Unit exactly when the text
                // parsed. The != null test therefore means "parsed and reported".
                value.toIntOrNull()?.let { onCountChanged(it) } != null -> Unit // handles valid numeric passthrough
                else -> Unit // ignores non-numeric input
            }
        }
    }

    // The shown text is always rebuilt from count, so rejected keystrokes never appear. The error
    // outline shows for null or for values outside 1..MAX_COUNT, for example 0 or MAX_COUNT + 1,
    // even though such values were still passed up.
    TextField(
        value = count?.toString().orEmpty(),
        onValueChange = valueChange,
        modifier = modifier.fillMaxWidth(),
        label = { Text(text = "Count") },
        isError = count == null || count !in 1..ProcessCreateState.MAX_COUNT,
        keyboardOptions = keyboardOptions,
        singleLine = true,
    )
}

// Collapsible section for the task-to-object mapping; clicking the header
// toggles the content and rotates the arrow indicator.
@Composable
private fun TaskToObjectMappingSection(modifier: Modifier = Modifier) {
	// The expanded flag lives only in this composable's remember, not in screen state. It resets
	// whenever the section leaves composition or the activity is recreated.
	var isSectionExpanded by remember { mutableStateOf(false) }
	// The arrow animates to 180 degrees, pointing up, when expanded and back to 0 when collapsed.
	val rotationState by animateFloatAsState(
		targetValue = if (isSectionExpanded) 180f else 0f,
		label = "expandedIndicatorRotation"
	)

	Column(modifier = modifier) {
		Spacer(modifier = Modifier.height(16.dp))
		Row(
			modifier = Modifier
				.clickable { isSectionExpanded = !isSectionExpanded }
				.padding(horizontal = 0.dp, vertical = 8.dp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically
		) {
			Text(
				text = stringResource(R.string.title_task_to_object_mapping),
				fontWeight = FontWeight.Bold,
				fontSize = 18.sp,
				modifier = Modifier.weight(1f)
			)
			Icon(
				imageVector = Icons.Filled.KeyboardArrowDown,
				contentDescription = null,
				modifier = Modifier.rotate(rotationState)
			)
		}

		AnimatedVisibility(visible = isSectionExpanded) {

		}
	}
}

// Collapsible section for creating a new object: a header row that toggles the section,
// and the list of the object's fields with a create button.
@Composable
private fun CreateObjectSection(
    fields: List<BaseFieldModel<*>>,
    isSectionExpanded: Boolean,
    onUpdateObjectField: (String, BaseFieldModel<*>) -> Unit,
    onClearObjectField: (BaseFieldModel<*>) -> Unit,
    onObjectCreateClicked: () -> Unit,
    onUpdateSectionExpanded: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Expansion is hoisted: the flag comes from screen state and a header click sends its negation
    // back. The arrow angle therefore follows whatever the view model stores.
    val rotationState by animateFloatAsState(
        targetValue = if (isSectionExpanded) 180f else 0f,
        label = "expandedIndicatorRotation"
    )
    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(16.dp))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .clickable(
                    onClick = {
                        onUpdateSectionExpanded(
                            !isSectionExpanded
                        )
                    }
                )
                .padding(vertical = 8.dp, horizontal = 0.dp)
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.title_create_new_object),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )

            Icon(
                imageVector = Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                modifier = Modifier.rotate(rotationState)
            )
        }

        AnimatedVisibility(visible = isSectionExpanded) {
            Column {
                Text(
                    text = stringResource(R.string.title_fields),
                    fontSize = 24.sp,
                )

                // Fields render in list order, each through ObjectField, which picks the editor by
                // the field's runtime type. Every edit goes up as raw text together with the field
                // model.
                fields.forEach {
                    ObjectField(
                        field = it,
                        onUpdateObjectField = onUpdateObjectField,
                        onClearObjectField = onClearObjectField
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                // This button has no enabled flag, so it is always clickable while the section is
                // expanded.
                ActionButton(
                    modifier = Modifier.fillMaxWidth(),
                    caption = stringResource(R.string.button_create_new_object),
                    onClick = onObjectCreateClicked
                )
            }
        }
    }
}

/**
 * Collapsible list of per-command device settings. For each CommandDropdownState it offers a
 * device, an outgoing action and a set of attributes, and reports every choice keyed by the
 * command template's id. The opt-ins are needed for Chip and FlowRow.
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
    onActionSelected: (commandId: String, action: TwinsApiResponseItemAction?) -> Unit,
    onAttributeSelected: (commandId: String, attr: TwinsApiResponseItemAttr) -> Unit,
    onAttributeRemoved: (commandId: String, attr: TwinsApiResponseItemAttr) -> Unit
) {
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
            Icon(
                imageVector = Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                modifier = Modifier.rotate(rotationState),
            )
        }

        AnimatedVisibility(visible = isSectionExpanded) {
            Column {
            // Each command block reads only its own state object. Callbacks pass
            // state.apiCommandTemplate.id so the receiver can tell which command changed.
            commandStates.forEach { state ->
                Column {
                    Text(
                        text = stringResource(id = R.string.text_command_for_task, state.apiCommandTemplate.name)
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Null names show as empty titles. Picking a device whose id is null reports
                    // nothing, because the let skips the callback.
                    ExposedDropdownField(
                        selectedItem = state.selectedDevice?.let { MenuItem(title = it.name ?: "", value = it) },
                        items = state.availableDevices.map { MenuItem(title = it.name ?: "", value = it) },
                        onItemSelected = {
                            it.id?.let { id -> onDeviceSelected(state.apiCommandTemplate.id, id) }
                        },
                        onItemCleared = {
                            onDeviceCleared(state.apiCommandTemplate.id)
                        },
                        label = stringResource(id = R.string.label_task_devices_selection),
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Clearing the action reports null: no action.
                    ExposedDropdownField(
                        selectedItem = state.selectedAction?.let { MenuItem(title = it.name ?: "", value = it) },
                        items = state.availableActions.map { MenuItem(title = it.name ?: "", value = it) },
                        onItemSelected = { actionMenu ->
                            onActionSelected(state.apiCommandTemplate.id, actionMenu)
                        },
                        onItemCleared = {
                            onActionSelected(state.apiCommandTemplate.id, null)
                        },
                        label = stringResource(id = R.string.label_task_outgoing_action),
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // This dropdown never shows a selection and ignores clearing, so it works as
                    // an adder. Each pick is reported with the command id, and the picked
                    // attributes appear as chips below.
                    ExposedDropdownField(
                        selectedItem = null,
                        items = state.availableAttributes.map { MenuItem(title = it.name ?: "", value = it) },
                        onItemSelected = { attrMenuSelected -> onAttributeSelected(state.apiCommandTemplate.id, attrMenuSelected) },
                        onItemCleared = { },
                        label = stringResource(id = R.string.label_chanching_attributes),
                    )
                    // Chips wrap onto new rows when they no longer fit the width.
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

}

private fun rotationValue(rotation: State<Float>) = rotation.value

// Renders one process field with the editor that matches its type.
@Composable
private fun ObjectField(
    field: BaseFieldModel<*>,
    onUpdateObjectField: (String, BaseFieldModel<*>) -> Unit,
    onClearObjectField: (BaseFieldModel<*>) -> Unit,
    modifier: Modifier = Modifier
) {
    // The spacer comes before every field, including the first, so fields sit 16 dp apart and 16
    // dp below the heading.
    Spacer(modifier = Modifier.height(16.dp))
    when (field) {

        is LineFieldModel -> {
            LineField(field, onUpdateObjectField, onClearObjectField, modifier)
        }

        is FloatFieldModel -> {
            NumberField(field, onUpdateObjectField, onClearObjectField, modifier)
        }

        is IntFieldModel -> {
            NumberField(field, onUpdateObjectField, onClearObjectField, modifier)
        }

        is TargetFieldModel -> {
            // Target fields reuse the numeric editor. Their label comes from a string resource
            // formatted with the field key instead of the title.
            NumberField(
                field,
                onUpdateObjectField,
                onClearObjectField,
                modifier,
                stringResource(R.string.label_target_field, field.field.key)
            )
        }

        else -> {
            // Any other field type falls back to a multi-line text editor.
            ObjectTextField(field, onUpdateObjectField, onClearObjectField, modifier)
        }
    }
}

/**
 * Single-line text editor that shows field.value through toString and uses the field title as its
 * label.
 */
@Composable
private fun LineField(
    field: BaseFieldModel<*>,
    onUpdateObjectField: (String, BaseFieldModel<*>) -> Unit,
    onClearObjectField: (BaseFieldModel<*>) -> Unit,
    modifier: Modifier = Modifier
) {
    BaseObjectTextField(
        field.value.toString(),
        field.field.title,
        field,
        onUpdateObjectField,
        onClearObjectField,
        modifier,
        KeyboardOptions(
            keyboardType = KeyboardType.Text
        )
    )
}

/**
 * Same as LineField except that it passes false for isSingleLine, so long text wraps over several
 * lines.
 */
@Composable
private fun ObjectTextField(
    field: BaseFieldModel<*>,
    onUpdateObjectField: (String, BaseFieldModel<*>) -> Unit,
    onClearObjectField: (BaseFieldModel<*>) -> Unit,
    modifier: Modifier = Modifier
) {
    BaseObjectTextField(
        field.value.toString(),
        field.field.title,
        field,
        onUpdateObjectField,
        onClearObjectField,
        modifier,
        KeyboardOptions(
            keyboardType = KeyboardType.Text
        ),
        false
    )
}

/**
 * Numeric editor. A null value shows as empty text, which also hides the clear icon. The label
 * defaults to the field title, and ObjectField overrides it for target fields. The text is sent up
 * unparsed.
 */
@Composable
private fun NumberField(
    field: BaseFieldModel<*>,
    onUpdateObjectField: (String, BaseFieldModel<*>) -> Unit,
    onClearObjectField: (BaseFieldModel<*>) -> Unit,
    modifier: Modifier = Modifier,
    label: String = field.field.title
) {
    BaseObjectTextField(
        (field.value ?: "").toString(),
        label,
        field,
        onUpdateObjectField,
        onClearObjectField,
        modifier,
        KeyboardOptions(
            keyboardType = KeyboardType.Number
        )
    )
}

/**
 * Shared text field behind every object editor. The caller supplies the value and label, while the
 * error flag and required marker come from the field model. Every edit or clear is reported with
 * that model, so the receiver knows which field to change.
 */
@Composable
private fun BaseObjectTextField(
    value: String,
    label: String,
    field: BaseFieldModel<*>,
    onUpdateObjectField: (String, BaseFieldModel<*>) -> Unit,
    onClearObjectField: (BaseFieldModel<*>) -> Unit,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    isSingleLine: Boolean = true
) {
    val isError = field.isError
    // required == true treats a null required flag as optional, so no asterisk is shown.
    // onValueChange is remembered per callback and field, so a different field model gets a fresh
    // lambda.
    TextField(
        modifier = modifier.fillMaxWidth(),
        value = value,
        label = { Text(label.withAsterisk(field.field.required == true)) },
        onValueChange = remember(onUpdateObjectField, field) {
            { onUpdateObjectField(it, field) }
        },
        trailingIcon = {
            AnimatedVisibility(
                visible = value.isNotEmpty(),
                enter = slideInHorizontally(
                    initialOffsetX = { it },
                ) + fadeIn(),
                exit = slideOutHorizontally(
                    targetOffsetX = { it },
                ) + fadeOut()
            ) {
                // The clear icon slides in from the right edge and fades in while text is present.
                // Tapping it reports the field to the clear callback rather than sending an empty
                // string as an edit.
                TextFieldClearIconButton {
                    onClearObjectField(field)
                }
            }
        },
        isError = isError,
        keyboardOptions = keyboardOptions,
        singleLine = isSingleLine
    )
}

/**
 * Clearable dropdown of performers titled by name. The menu items are rebuilt only when the
 * selected user or the performer list changes by equality, so unchanged inputs reuse the previous
 * items across recompositions.
 */
@Composable
private fun PerformerPicker(
    selectedUser: ProcessUserUiModel?,
    objects: List<ProcessUserUiModel>,
    onPerformerSelected: (ProcessUserUiModel) -> Unit,
    onPerformerCleared: () -> Unit,
    modifier: Modifier = Modifier
) {
    var selectedItem by remember(selectedUser) {
        mutableStateOf(
            selectedUser?.let { MenuItem(title = it.name, value = it) }
        )
    }
    var items by remember(objects) {
        mutableStateOf(
            objects.map { MenuItem(title = it.name, value = it) }
        )
    }
    ExposedDropdownField(
        modifier = modifier.fillMaxWidth(),
        selectedItem = selectedItem,
        items = items,
        onItemSelected = onPerformerSelected,
        isClearable = true,
        onItemCleared = onPerformerCleared,
        label = stringResource(R.string.label_process_performers)
    )
}

// Dropdown for choosing an object from a list; the selection can be cleared.
@Composable
private fun ObjectPicker(
    selectedObject: ApiObject?,
    objects: List<ApiObject>,
    onObjectSelected: (ApiObject) -> Unit,
    onObjectCleared: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The selected item and the menu list are cached per input, as in the performer picker.
    val selectedMenuItem by remember(selectedObject) {
        mutableStateOf(selectedObject?.let { MenuItem(it.name ?: "", it) })
    }
    val objectItems: List<MenuItem<ApiObject>> by remember(objects) {
        mutableStateOf(objects.map { obj -> MenuItem(title = obj.name ?: "", value = obj) })
    }

    ExposedDropdownField(
        selectedItem = selectedMenuItem,
        items = objectItems,
        onItemSelected = onObjectSelected,
        modifier = modifier.fillMaxWidth(),
        isClearable = true,
        onItemCleared = onObjectCleared,
        label = stringResource(R.string.label_object)
    )
}

/**
 * Read-only field that shows the start time as hours and minutes. Clicking it opens a time picker
 * dialog, and a confirmed Calendar is reported upward before the dialog closes.
 */
@Suppress("MagicNumber")
@Composable
private fun ObjectStartTime(
    selectedTime: Calendar,
    onTimeSelected: (Calendar) -> Unit,
    modifier: Modifier = Modifier
) {
    // Dialog visibility is local UI state, destructured into its current value and a setter.
    val (isTimePickerVisible, setTimePickerVisibility) = remember { mutableStateOf(false) }
    // The formatter is created once while this field stays composed. It uses 24-hour HH:mm in the
    // device locale, so 9:05 PM shows as 21:05.
    val formatter = remember { SimpleDateFormat("HH:mm", Locale.getDefault()) }
    // The text is recomputed only when selectedTime changes by equality. A formatting failure
    // yields an empty field instead of throwing.
    val formattedText by remember(selectedTime) {
        mutableStateOf(selectedTime.let {
            runCatching { formatter.format(it.time) }.getOrNull() ?: ""
        })
    }
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The field is disabled so it accepts no typing or focus. The clickable modifier on it is
        // what opens the dialog.
        TextField(
            value = formattedText,
            onValueChange = {},
            modifier = Modifier
                .fillMaxWidth()
                .clickable { setTimePickerVisibility(true) },
            enabled = false,
            readOnly = true,
            colors = ExposedDropdownMenuDefaults.textFieldColors(),
            label = { Text(objectStartTimeLabel) }
        )
        // Cancel only hides the dialog and leaves the shown time unchanged.
        if (isTimePickerVisible) {
            TimePickerDialog(
                onCancel = { setTimePickerVisibility(false) },
                onConfirm = {
                    onTimeSelected(it)
                    setTimePickerVisibility(false)
                }
            )
        }
    }
}

/**
 * Clearable dropdown of object templates. The selection and items are cached per input, and a null
 * template name shows as an empty title.
 */
@Composable
private fun ObjectTemplatePicker(
    objectTemplates: List<ApiObjectTemplate>,
    selectedObjectTemplate: ApiObjectTemplate?,
    onItemSelected: (ApiObjectTemplate) -> Unit,
    onItemCleared: () -> Unit,
    modifier: Modifier = Modifier
) {
    val selectedItem: MutableState<MenuItem<ApiObjectTemplate>?> = remember(selectedObjectTemplate) {
        mutableStateOf(selectedObjectTemplate?.let { MenuItem(it.name ?: "", it) })
    }
    val items: MutableState<List<MenuItem<ApiObjectTemplate>>> =
        remember(objectTemplates) {
            mutableStateOf(objectTemplates.map { MenuItem(it.name ?: "", it) })
        }

    ExposedDropdownField(
        selectedItem.value,
        items.value,
        onItemSelected = onItemSelected,
        modifier = modifier.fillMaxWidth(),
        true,
        onItemCleared,
        stringResource(R.string.label_object_type)
    )
}


/**
 * Searchable, clearable dropdown of process templates. Typed text goes to onTextChanged, which the
 * page wires to the view model's template search. The items are rebuilt whenever the
 * processTemplates list passed in changes.
 */
@Composable
private fun ProcessTemplatePicker(
    processTemplates: List<ApiProjectTemplate>,
    selectedProcessTemplate: ApiProjectTemplate?,
    onItemSelected: (ApiProjectTemplate) -> Unit,
    onItemCleared: () -> Unit,
    onTextChanged: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val selectedItem: MutableState<MenuItem<ApiProjectTemplate>?> = remember(selectedProcessTemplate) {
        mutableStateOf(selectedProcessTemplate?.let { MenuItem(it.name, it) })
    }
    val items: MutableState<List<MenuItem<ApiProjectTemplate>>> =
        remember(processTemplates) {
            mutableStateOf(processTemplates.map { MenuItem(it.name, it) })
        }

    ExposedDropdownFieldWithSearch(
        selectedItem.value,
        items.value,
        onItemSelected = onItemSelected,
        modifier = modifier.fillMaxWidth(),
        true,
        onValueCleared = onItemCleared,
        onTextChanged = onTextChanged,
        label = stringResource(R.string.label_process_template)
    )
}

/**
 * Full-size centered spinner in the theme's primary color, shown in place of the form while
 * loading.
 */
@Composable
private fun LoaderPage(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = MaterialTheme.colors.primary)
    }
}

/**
 * Label for the start-time field, kept as a file-level constant rather than a string resource.
 */
private val objectStartTimeLabel = "Время начала"

/**
 * Close icon button used as the trailing clear action. Its content description comes from a string
 * resource for accessibility.
 */
@Composable
private fun TextFieldClearIconButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(Icons.Default.Close, contentDescription = stringResource(R.string.button_clear_field))
    }
}
