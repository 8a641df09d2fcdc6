/*
 * Builds the screen for creating an object from a template: the user picks a template in a
 * dropdown, fills in the fields built from it, and submits. ObjectCreatePage collects the view
 * model's state flow and bundles the view model's callbacks into ObjectCreatePageActions, which
 * the layout passes down to every child. A NavigateBack event pops the screen with result true,
 * while the toolbar back button pops it with false. While the state is loading only a spinner
 * shows under the toolbar; otherwise the picker shows, and the fields section animates in once a
 * template is selected. Each field model is routed by its runtime type to a text or number input,
 * and all of these end in one shared TextField that sends edits and clears back to the view model.
 */
package net.lanlatia.odinn.objects.presentation.create

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.result.ResultBackNavigator
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.composables.ExposedDropdownField
import net.lanlatia.odinn.common.presentation.composables.MenuItem
import net.lanlatia.odinn.common.presentation.composables.NavigationIcon
import net.lanlatia.odinn.common.presentation.composables.Toolbar
import net.lanlatia.odinn.common.presentation.composables.withAsterisk
import net.lanlatia.odinn.common.presentation.events.ObserveEvents
import net.lanlatia.odinn.process.common.data.model.ApiObjectTemplate
import net.lanlatia.odinn.process.create.presentation.model.field.BaseFieldModel
import net.lanlatia.odinn.process.create.presentation.model.field.FloatFieldModel
import net.lanlatia.odinn.process.create.presentation.model.field.IntFieldModel
import net.lanlatia.odinn.process.create.presentation.model.field.LineFieldModel
import net.lanlatia.odinn.process.create.presentation.model.field.TargetFieldModel

/**
 * Entry point of the screen. The view model defaults to the one Hilt provides, so callers normally
 * pass only the navigator.
 */
@Composable
fun ObjectCreatePage(
    navigator: ResultBackNavigator<Boolean>,
    viewModel: ObjectCreateViewModel = hiltViewModel(),
) {
    // Recomposes the page on every new state emitted by the view model; the delegate always reads
    // the latest value.
    val state by viewModel.stateFlow.collectAsState()

    // NavigateBack is the only event handled. It returns true, which lets the caller tell this
    // return apart from the manual back press that returns false.
    viewModel.events.ObserveEvents { event ->
        when (event) {
            is ObjectCreateUiEvents.NavigateBack -> {
                navigator.navigateBack(result = true)
            }
        }
    }

    // The view model methods are passed as bound references. Back is a lambda because it must fix
    // the result to false.
    ObjectCreateLayout(
        state = state,
        actions =
            ObjectCreatePageActions(
                onObjectTemplateSelected = viewModel::onObjectTemplateSelected,
                onUpdateObjectField = viewModel::onUpdateFieldValue,
                onClearObjectField = viewModel::onClearObjectField,
                onObjectCreateClicked = viewModel::onCreateObjectClicked,
                onBackClicked = { navigator.navigateBack(result = false) },
            ),
    )
}

@Composable
private fun ObjectCreateLayout(
    state: ObjectCreateState,
    actions: ObjectCreatePageActions,
) {
    // The scroll modifier sits on the outer column, so the toolbar scrolls together with the
    // fields.
    Column(
        modifier =
            Modifier
                .background(MaterialTheme.colors.background)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Toolbar(
            title = stringResource(id = R.string.title_new_object_page),
            navigationIcon = NavigationIcon.Back,
            onNavigationIconClick = actions.onBackClicked,
        )

        Spacer(modifier = Modifier.height(32.dp))

        // Loading swaps out only the content, so the toolbar and its back button stay usable while
        // data loads.
        if (state.isLoading) {
            LoaderPage()
        } else {
            ObjectCreateContent(
                state = state,
                actions = actions,
            )
        }
    }
}

@Composable
private fun ObjectCreateContent(
    state: ObjectCreateState,
    actions: ObjectCreatePageActions,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Clearing the dropdown reuses the selection callback with null, so the view model handles
        // both selecting and clearing a template in one method.
        ObjectTemplatePicker(
            objectTemplates = state.objectTemplates,
            selectedObjectTemplate = state.selectedObjectTemplate,
            onItemSelected = actions.onObjectTemplateSelected,
            onItemCleared = { actions.onObjectTemplateSelected(null) },
        )

        // The fields section is shown only while a template is selected and animates in and out
        // when the selection changes.
        AnimatedVisibility(visible = state.selectedObjectTemplate != null) {
            CreateObjectSection(
                fields = state.objectFields,
                onUpdateObjectField = actions.onUpdateObjectField,
                onClearObjectField = actions.onClearObjectField,
                onObjectCreateClicked = actions.onObjectCreateClicked,
            )
        }
    }
}

@Composable
private fun CreateObjectSection(
    fields: List<BaseFieldModel<*>>,
    onUpdateObjectField: (String, BaseFieldModel<*>) -> Unit,
    onClearObjectField: (BaseFieldModel<*>) -> Unit,
    onObjectCreateClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.title_fields),
            fontSize = 24.sp,
        )

        // Fields are emitted in list order with no keys, so a field's position in the list is what
        // ties it to its composition across updates.
        fields.forEach { field ->
            ObjectField(
                field = field,
                onUpdateObjectField = onUpdateObjectField,
                onClearObjectField = onClearObjectField,
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
        ActionButton(
            modifier = Modifier.fillMaxWidth(),
            caption = stringResource(R.string.button_create_new_object),
            onClick = onObjectCreateClicked,
        )
    }
}

@Composable
private fun ObjectField(
    field: BaseFieldModel<*>,
    onUpdateObjectField: (String, BaseFieldModel<*>) -> Unit,
    onClearObjectField: (BaseFieldModel<*>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The spacer comes before every field, including the first, so each field sits 16dp below
    // whatever precedes it.
    Spacer(modifier = Modifier.height(16.dp))

    // Branches are checked top to bottom. Any subtype not listed falls through to the multi-line
    // text field. Target fields reuse the numeric input but take a label built from the field key
    // instead of the title.
    when (field) {
        is LineFieldModel ->
            LineField(
                field = field,
                onUpdateObjectField = onUpdateObjectField,
                onClearObjectField = onClearObjectField,
                modifier = modifier,
            )

        is FloatFieldModel ->
            NumberField(
                field = field,
                onUpdateObjectField = onUpdateObjectField,
                onClearObjectField = onClearObjectField,
                modifier = modifier,
            )

        is IntFieldModel ->
            NumberField(
                field = field,
                onUpdateObjectField = onUpdateObjectField,
                onClearObjectField = onClearObjectField,
                modifier = modifier,
            )

        is TargetFieldModel ->
            NumberField(
                field = field,
                onUpdateObjectField = onUpdateObjectField,
                onClearObjectField = onClearObjectField,
                modifier = modifier,
                label = stringResource(R.string.label_target_field, field.field.key),
            )

        else ->
            ObjectTextField(
                field = field,
                onUpdateObjectField = onUpdateObjectField,
                onClearObjectField = onClearObjectField,
                modifier = modifier,
            )
    }
}

@Composable
private fun LineField(
    field: BaseFieldModel<*>,
    onUpdateObjectField: (String, BaseFieldModel<*>) -> Unit,
    onClearObjectField: (BaseFieldModel<*>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A single-line input with a text keyboard that shows the value's string form as it is.
    BaseObjectTextField(
        value = field.value.toString(),
        label = field.field.title,
        field = field,
        onUpdateObjectField = onUpdateObjectField,
        onClearObjectField = onClearObjectField,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
        modifier = modifier,
    )
}

@Composable
private fun ObjectTextField(
    field: BaseFieldModel<*>,
    onUpdateObjectField: (String, BaseFieldModel<*>) -> Unit,
    onClearObjectField: (BaseFieldModel<*>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Same as LineField, except that the input can wrap onto several lines.
    BaseObjectTextField(
        value = field.value.toString(),
        label = field.field.title,
        field = field,
        onUpdateObjectField = onUpdateObjectField,
        onClearObjectField = onClearObjectField,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
        isSingleLine = false,
        modifier = modifier,
    )
}

@Composable
private fun NumberField(
    field: BaseFieldModel<*>,
    onUpdateObjectField: (String, BaseFieldModel<*>) -> Unit,
    onClearObjectField: (BaseFieldModel<*>) -> Unit,
    modifier: Modifier = Modifier,
    label: String = field.field.title,
) {
    // A null value is shown as an empty string, so the field looks blank and the clear icon stays
    // hidden. For example, null shows "" and 3.5 shows "3.5".
    val value = field.value?.toString() ?: ""

    // The number keyboard is only a hint. Any text the user types is still passed on unchanged to
    // onUpdateObjectField, and nothing here filters it.
    BaseObjectTextField(
        value = value,
        label = label,
        field = field,
        onUpdateObjectField = onUpdateObjectField,
        onClearObjectField = onClearObjectField,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        modifier = modifier,
    )
}

@Composable
private fun BaseObjectTextField(
    value: String,
    label: String,
    field: BaseFieldModel<*>,
    onUpdateObjectField: (String, BaseFieldModel<*>) -> Unit,
    onClearObjectField: (BaseFieldModel<*>) -> Unit,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    isSingleLine: Boolean = true,
) {
    // The field is controlled: the shown text comes only from the value argument. A keystroke
    // changes the display only after the view model updates the state, which then flows back down.
    TextField(
        value = value,
        onValueChange = {
            onUpdateObjectField(it, field)
        },
        modifier =
            modifier
                .fillMaxWidth(),
        label = {
            Text(text = label.withAsterisk(field.field.required == true))
        },
        trailingIcon = {
            AnimatedVisibility(
                visible = value.isNotEmpty(),
                enter = slideInHorizontally(initialOffsetX = { it }) + fadeIn(),
                exit = slideOutHorizontally(targetOffsetX = { it }) + fadeOut(),
            ) {
                // Clearing uses its own callback rather than sending an empty string, so the view
                // model can reset the field in its own way.
                IconButton(onClick = { onClearObjectField(field) }) {
                    Icon(
                        imageVector = Icons.Default.Clear,
                        contentDescription = null,
                    )
                }
            }
        },
        isError = field.isError,
        keyboardOptions = keyboardOptions,
        singleLine = isSingleLine,
    )
}

@Composable
private fun ObjectTemplatePicker(
    objectTemplates: List<ApiObjectTemplate>,
    selectedObjectTemplate: ApiObjectTemplate?,
    onItemSelected: (ApiObjectTemplate?) -> Unit,
    onItemCleared: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The menu item is rebuilt only when the selected template changes. A template with no name is
    // shown as an empty label.
    val selectedItem by remember(selectedObjectTemplate) {
        mutableStateOf(selectedObjectTemplate?.let { MenuItem(it.name ?: "", it) })
    }
    // The item list is rebuilt only when the template list changes, not on every recomposition. A
    // null name again becomes an empty label.
    val items by remember(objectTemplates) {
        mutableStateOf(objectTemplates.map { MenuItem(it.name ?: "", it) })
    }
    // The selection callback receives the template itself, taken from the chosen MenuItem, and is
    // passed straight on to the view model.
    ExposedDropdownField(
        selectedItem = selectedItem,
        items = items,
        onItemSelected = onItemSelected,
        modifier = modifier.fillMaxWidth(),
        isClearable = true,
        onItemCleared = onItemCleared,
        label = stringResource(R.string.label_object_type),
    )
}

/**
 * A full-size box that centers a progress spinner, shown in place of the content while loading.
 */
@Composable
private fun LoaderPage(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The spinner takes its color from the theme's primary color, so it matches the rest of
        // the page.
        CircularProgressIndicator(color = MaterialTheme.colors.primary)
    }
}
