/*
 * Renders a form for editing one user's profile fields, companies, duties, status and role, driven
 * by a state object that an injected view model publishes. UserEditPage collects that state, wraps
 * the view model's handlers in a UserEditPageActions bundle, and passes both to UserEditLayout.
 * UserEditLayout shows a spinner while loading and the form otherwise. Every input only reports
 * changes through the actions, and no composable here changes state itself, so the screen always
 * shows the view model's latest emission. A NavigateBack event from the view model returns true to
 * the previous screen, while the toolbar back arrow returns false.
 */
package net.lanlatia.odinn.users.presentation.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Chip
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.result.ResultBackNavigator
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.composables.ExposedDropdownField
import net.lanlatia.odinn.common.presentation.composables.MenuItem
import net.lanlatia.odinn.common.presentation.composables.NavigationIcon
import net.lanlatia.odinn.common.presentation.composables.Toolbar
import net.lanlatia.odinn.common.presentation.composables.withAsterisk
import net.lanlatia.odinn.common.presentation.events.ObserveEvents
import net.lanlatia.odinn.users.data.model.UserRole
import net.lanlatia.odinn.users.data.model.UserStatus
import net.lanlatia.odinn.users.data.model.toUiRole
import net.lanlatia.odinn.users.data.model.toUiStatus

/**
 * Entry composable that connects the view model to the stateless layout below. The Boolean sent
 * through navigator is true when the view model asks to leave and false when the user backs out.
 */
@Composable
fun UserEditPage(
    userId: Long,
    navigator: ResultBackNavigator<Boolean>,
    viewModel: UserEditViewModel = hiltViewModel()
) {

    // collectAsState recomposes this function whenever the view model publishes a new state, and
    // the delegate makes each read of state see the latest value.
    val state by viewModel.stateFlow.collectAsState()

    // NavigateBack is the only event handled. It passes true, which lets the caller tell this exit
    // apart from onBackClicked, which passes false.
    viewModel.events.ObserveEvents { event ->
        when(event) {
            is UserEditUiEvents.NavigateBack -> navigator.navigateBack(result = true)
        }
    }

    // The method references are bound to this viewModel instance. A fresh actions object is built
    // on every recomposition of this function.
    val actions = UserEditPageActions(
        onCompanySelected = viewModel::onCompanySelected,
        onDutySelected = viewModel::onDutySelected,
        onCompanyRemoved = viewModel::onCompanyRemoved,
        onDutyRemoved = viewModel::onDutyRemoved,
        onStatusSelected = viewModel::onStatusSelected,
        onRoleSelected = viewModel::onRoleSelected,
        onEditUserClicked = viewModel::onEditUserClicked,
        onFieldChanged = viewModel::onFieldChanged,
        onMainDutySelected = viewModel::onMainDutySelected,
        onBackClicked = { navigator.navigateBack(false) }
    )

    // Only state and actions reach the layout, so everything below can be previewed or tested
    // without a view model.
    UserEditLayout(state = state, actions = actions)

}

@Composable
private fun UserEditLayout(
    state: UserEditState,
    actions: UserEditPageActions
) {
    // The scroll modifier wraps the toolbar and the form together, so the toolbar scrolls away
    // with the content instead of staying pinned.
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Toolbar
        Toolbar(
            navigationIcon = NavigationIcon.Back,
            onNavigationIconClick = actions.onBackClicked,
            title = "Редактирование пользователя",
        )

        Spacer(modifier = Modifier.height(16.dp))

        // While isLoading is true the form is not composed at all, so none of its actions can fire
        // until loading ends.
        if(state.isLoading) {
            LoaderPage()
        } else {
            UserEditContent(
                state = state,
                actions = actions
            )
        }

    }
}

@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterialApi::class)
@Composable
private fun UserEditContent(
    state: UserEditState,
    actions: UserEditPageActions,
    modifier: Modifier = Modifier
) {
    // Each text field below sends its EditUserField key with the raw text, and the view model
    // decides how to store or validate it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.Start
    ) {

        // Поля пользователя
        BaseUserTextField(
            value = state.name,
            label = "Имя",
            onUpdateObjectField = { actions.onFieldChanged(EditUserField.NAME, it) }
        )

        BaseUserTextField(
            value = state.username,
            label = "@Юзернейм",
            onUpdateObjectField = { actions.onFieldChanged(EditUserField.USERNAME, it) }
        )

        BaseUserTextField(
            value = state.email,
            label = "Email",
            onUpdateObjectField = { actions.onFieldChanged(EditUserField.EMAIL, it) }
        )

        BaseUserTextField(
            value = state.phone,
            label = "Телефон",
            onUpdateObjectField = { actions.onFieldChanged(EditUserField.PHONE, it) }
        )

        // KeyboardType.Number only changes the soft keyboard that is offered. The value is still a
        // String, and pasted or hardware-typed text still reaches onFieldChanged, so any parsing
        // belongs to the receiver.
        BaseUserTextField(
            value = state.maxCommands,
            label = "Макс. кол-во одновременных команд",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            onUpdateObjectField = { actions.onFieldChanged(EditUserField.MAX_COMMANDS, it) }
        )

        BaseUserTextField(
            value = state.maxWorkload,
            label = "Макс. нагрузка",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            onUpdateObjectField = { actions.onFieldChanged(EditUserField.MAX_WORKLOAD, it) }
        )

        // Компании
        Spacer(modifier = Modifier.height(10.dp))
        // Each company becomes a MenuItem whose value is the company object itself, so
        // onCompanySelected receives the whole object rather than an index. onItemCleared is
        // empty, so clearing the dropdown triggers no action, and the chips below are the only
        // view of the selection.
        val companies = state.companies.map { MenuItem(title = it.name, value = it) }
        ExposedDropdownField(
            null,
            label = "Компании",
            items = companies,
            onItemSelected = { actions.onCompanySelected(it) },
            onItemCleared = {}
        )

        Spacer(modifier = Modifier.height(10.dp))
        // Tapping anywhere on a chip calls onCompanyRemoved for that company. The close icon has
        // no handler of its own and is purely visual.
        FlowRow(modifier = Modifier.fillMaxWidth()) {
            state.selectedCompanies.forEach { company ->
                Chip(
                    onClick = { actions.onCompanyRemoved(company)},
                    modifier = Modifier.padding(4.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(company.name)
                        Spacer(modifier = Modifier.width(4.dp))
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = "Remove",
                            modifier = Modifier.size(16.dp),
                        )
                    }
                }
            }
        }

        // Должности
        Spacer(modifier = Modifier.height(10.dp))
        // A duty with a null name is listed with an empty title rather than being dropped, and the
        // same fallback is used on its card below.
        val duties = state.duties.map { MenuItem(title = it.name ?: "", value = it) }
        ExposedDropdownField(
            null,
            label = "Должности",
            items = duties,
            onItemSelected = { actions.onDutySelected(it) },
            onItemCleared = {}
        )

        Spacer(modifier = Modifier.height(4.dp))
        FlowRow(modifier = Modifier.fillMaxWidth()) {
            state.selectedDuties.forEach { duty ->
                val dutyIsMain = duty.pivot?.isMain == true
                Column {
                    // fillMaxWidth inside the FlowRow gives each duty card the whole row, so the
                    // cards stack one per line.
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.LightGray)
                        .padding(16.dp)
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(duty.name ?: "", modifier = Modifier.weight(1f), fontSize = 12.sp)
                            Spacer(modifier = Modifier.width(4.dp))
                            // Unlike the company chips, only this small icon button removes a
                            // duty. Taps elsewhere on the card do nothing.
                            IconButton(
                                onClick = { actions.onDutyRemoved(duty) },
                                modifier = Modifier.size(16.dp)
                            ) {
                                userEditPageRemoveIcon()
                            }
                        }
                        Spacer(modifier = Modifier.width(4.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text("Основная (выкл, если замещающая)", fontSize = 12.sp)
                            Spacer(modifier = Modifier.width(4.dp))
                            // The switch is controlled: it shows only the flag from state. A
                            // toggle passes the duty and the new checked value, and it shows no
                            // change until the view model emits updated duties. scale(0.5f) halves
                            // how the switch is drawn but not the space it takes in the row.
                            Switch(
                                checked = dutyIsMain,
                                onCheckedChange = { actions.onMainDutySelected(duty, it) },
                                modifier = Modifier.scale(0.5f)
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                }
            }
        }

        // Статус
        Spacer(modifier = Modifier.height(10.dp))
        // Status and role use matching radio-group layouts. Each reports the chosen value upward
        // and marks a selection by comparing against state.
        ChooseStatusFlowLayout(
            state = state,
            onStatusSelected = { actions.onStatusSelected(it) }
        )

        // Права в приложении
        Spacer(modifier = Modifier.height(10.dp))
        ChooseRoleFlowLayout(
            state = state,
            onRoleSelected = { actions.onRoleSelected(it) }
        )
        
        // Кнопка
        Spacer(modifier = Modifier.height(16.dp))
        // This is the only place a save is triggered. Leaving the screen afterwards depends on the
        // view model sending NavigateBack.
        ActionButton(
            modifier = Modifier.fillMaxWidth(),
            caption = "Сохранить изменения",
            onClick = { actions.onEditUserClicked() }
        )
        
    }
}

/**
 * The caller may override the shape. The same shape is used for the background, the clip and the
 * border so that all three corners line up.
 */
@Composable
private fun ChooseRoleFlowLayout(
    state: UserEditState,
    shape: Shape = RoundedCornerShape(10.dp),
    onRoleSelected: (UserRole) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colors.background,
                shape = shape
            )
            .clip(shape = shape)
            .border(
                width = 1.dp,
                color = Color.Gray,
                shape = shape
            )
            .padding(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // There is one row per entry in state.roles. A row is checked when its role equals
        // selectedRole, so if selectedRole matches no entry, no button appears selected.
        state.roles.forEach { role ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Clicking the role that is already selected still calls onRoleSelected. Whether
                // that matters is left to the view model.
                RadioButton(
                    selected = state.selectedRole == role,
                    onClick = { onRoleSelected(role) }
                )
                Text(
                    text = role.toUiRole(),
                    modifier = Modifier.padding(start = 8.dp),
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }

}

@Composable
private fun ChooseStatusFlowLayout(
    state: UserEditState,
    shape: Shape = RoundedCornerShape(10.dp),
    onStatusSelected: (UserStatus) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colors.background,
                shape = shape
            )
            .clip(shape = shape)
            .border(
                width = 1.dp,
                color = Color.Gray,
                shape = shape
            )
            .padding(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Works the same way as the role list: one row per status, checked by equality with
        // selectedStatus. A selectedStatus missing from statuses leaves every button unchecked.
        state.statuses.forEach { status ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = state.selectedStatus == status,
                    onClick = { onStatusSelected(status) }
                )
                Text(
                    text = status.toUiStatus(),
                    modifier = Modifier.padding(start = 8.dp),
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
}

/**
 * Shared wrapper for the six profile fields. The optional parameters default to a plain keyboard
 * and no visual transformation.
 */
@Composable
private fun BaseUserTextField(
    value: String,
    label: String,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onUpdateObjectField: (String) -> Unit
) {
    // The field is controlled: it displays value from state, so typed text appears only after the
    // view model stores what onUpdateObjectField reported. Every label passes true to
    // withAsterisk, so all fields get the same label treatment.
    OutlinedTextField(
        value = value,
        onValueChange = { onUpdateObjectField(it) },
        modifier = modifier.fillMaxWidth(),
        label = { Text(label.withAsterisk(true)) },
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions
    )
}

/**
 * This is the placeholder that UserEditLayout shows while state.isLoading is true.
 */
@Composable
private fun LoaderPage(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The indicator is indeterminate and takes the theme's primary color.
        CircularProgressIndicator(color = MaterialTheme.colors.primary)
    }
}
