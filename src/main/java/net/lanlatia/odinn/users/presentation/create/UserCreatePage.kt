/*
 * Renders the create-user screen with Jetpack Compose. The entry composable collects the view
 * model's state flow and listens for its one-off events. It also bundles the view-model callbacks
 * into a UserCreatePageActions object. The state and actions pair is passed down to the form, the
 * status and role pickers and the text fields, which read state and report user input back through
 * the callbacks. Leaving the screen returns a Boolean to the previous one: true after a
 * NavigateBack event and false when the toolbar back icon is pressed.
 */
package net.lanlatia.odinn.users.presentation.create

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.result.ResultBackNavigator
import net.lanlatia.odinn.common.presentation.events.ObserveEvents
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.lanlatia.odinn.common.presentation.composables.NavigationIcon
import net.lanlatia.odinn.common.presentation.composables.Toolbar
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Chip
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.sp
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.composables.ExposedDropdownField
import net.lanlatia.odinn.common.presentation.composables.MenuItem
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.RadioButton
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import net.lanlatia.odinn.users.data.model.UserRole
import net.lanlatia.odinn.users.data.model.toUiRole
import net.lanlatia.odinn.users.data.model.UserStatus
import net.lanlatia.odinn.users.data.model.toUiStatus
import androidx.compose.foundation.layout.Box
import androidx.compose.material.OutlinedTextField
import androidx.compose.material3.CircularProgressIndicator
import net.lanlatia.odinn.common.presentation.composables.withAsterisk

// Entry composable that wires the create-user view model, its state and
// its events into the layout.
@Composable
fun UserCreatePage(
    navigator: ResultBackNavigator<Boolean>,
    viewModel: UserCreateViewModel = hiltViewModel()
) {

    // Delegated through collectAsState, so each new value emitted by stateFlow recomposes this
    // function and the layout below it with the fresh state.
    val state by viewModel.stateFlow.collectAsState()

    // Each event emitted on events is handled here; the when lists only NavigateBack, so that is
    // the one event this screen reacts to.
    viewModel.events.ObserveEvents { event ->
        when (event) {
            is UserCreateUiEvents.NavigateBack -> {
                // Returns true so the previous screen can tell a finished creation apart from the
                // false sent by the toolbar back button.
                navigator.navigateBack(result = true)
            }
        }
    }

    // Rebuilt on every recomposition. Most entries are view-model method references, while field
    // changes and main-duty toggles go through two-argument lambdas, and back navigation stays in
    // this composable instead of going through the view model.
    val actions = UserCreatePageActions(
        onCompanySelected = viewModel::onCompanySelected,
        onDutySelected = viewModel::onDutySelected,
        onCompanyRemoved = viewModel::onCompanyRemoved,
        onDutyRemoved = viewModel::onDutyRemoved,
        onFieldChanged = { field, value -> viewModel.onFieldChanged(field, value) },
        onCreateUserClicked = viewModel::onCreateUserClicked,
        onRoleSelected = viewModel::onRoleSelected,
        onStatusSelected = viewModel::onStatusSelected,
        onMainDutySelected = { duty, isMain -> viewModel.onMainDutySelected(duty, isMain) },
        onBackClicked = { navigator.navigateBack(false) }
    )

    UserCreateLayout(state, actions)

}

// Screen layout: toolbar, then either the loader or the form content inside a scrollable column.
@Composable
private fun UserCreateLayout(
    state: UserCreateState,
    actions: UserCreatePageActions,
) {
    // The whole screen scrolls as one column, toolbar included, so the form can grow past the
    // screen height as lists of selected companies and duties get longer.
    Column(
        modifier = Modifier.background(color = MaterialTheme.colors.background).fillMaxSize().verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The back icon runs onBackClicked, which the entry composable wires to
        // navigateBack(false).
        Toolbar(
            navigationIcon = NavigationIcon.Back,
            onNavigationIconClick = actions.onBackClicked,
            title = "Создание пользователя"
        )
        Spacer(modifier = Modifier.height(height = 16.dp))
        // While isLoading is true the form is replaced by the centred spinner, so no field or
        // button can be used until loading ends; the toolbar stays visible either way.
        if (state.isLoading) {
            LoaderPage()
        } else {
            UserCreateContent(state = state, actions = actions)
        }
    }
}

// Form for entering a new user's data: text fields, company and duty selection,
// status and role choice, and the create button.
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterialApi::class)
@Composable
private fun UserCreateContent(
    state: UserCreateState,
    actions: UserCreatePageActions,
    modifier: Modifier = Modifier,
) = Column(
    modifier = modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {

    // Each text field reports edits as a CreateUserField key plus the raw string; the form never
    // edits state directly and shows whatever value the next state brings back.
    BaseUserTextField(
        value = state.name,
        label = "Имя",
        keyboardOptions = KeyboardOptions.Default,
        visualTransformation = VisualTransformation.None,
        onUpdateObjectField = { actions.onFieldChanged(CreateUserField.NAME, it) }
    )

    BaseUserTextField(
        value = state.username,
        label = "@Юзернейм",
        keyboardOptions = KeyboardOptions.Default,
        visualTransformation = VisualTransformation.None,
        onUpdateObjectField = { actions.onFieldChanged(CreateUserField.USERNAME, it) }
    )

    // Both password fields mask what is shown with PasswordVisualTransformation, while the value
    // passed to onFieldChanged is the plain string typed.
    BaseUserTextField(
        value = state.password,
        label = "Пароль",
        keyboardOptions = KeyboardOptions.Default,
        visualTransformation = PasswordVisualTransformation(),
        onUpdateObjectField = { actions.onFieldChanged(CreateUserField.PASSWORD, it) }
    )

    BaseUserTextField(
        value = state.repeatPassword,
        label = "Повтор пароля",
        keyboardOptions = KeyboardOptions.Default,
        visualTransformation = PasswordVisualTransformation(),
        onUpdateObjectField = { actions.onFieldChanged(CreateUserField.REPEAT_PASSWORD, it) }
    )

    BaseUserTextField(
        value = state.email,
        label = "Email",
        keyboardOptions = KeyboardOptions.Default,
        visualTransformation = VisualTransformation.None,
        onUpdateObjectField = { actions.onFieldChanged(CreateUserField.EMAIL, it) }
    )

    BaseUserTextField(
        value = state.phone,
        label = "Телефон",
        keyboardOptions = KeyboardOptions.Default,
        visualTransformation = VisualTransformation.None,
        onUpdateObjectField = { actions.onFieldChanged(CreateUserField.PHONE, it) }
    )

    // Both limits are kept as strings in state; the Number keyboard only changes the soft keyboard
    // layout and does not filter what ends up in the field.
    BaseUserTextField(
        value = state.maxCommands,
        label = "Макс. кол-во одновременных команд",
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        visualTransformation = VisualTransformation.None,
        onUpdateObjectField = { actions.onFieldChanged(CreateUserField.MAX_COMMANDS, it) }
    )

    BaseUserTextField(
        value = state.maxWorkload,
        label = "Макс. нагрузка",
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        visualTransformation = VisualTransformation.None,
        onUpdateObjectField = { actions.onFieldChanged(CreateUserField.MAX_WORKLOAD, it) }
    )

    Spacer(Modifier.height(10.dp))

    // The dropdown is given no selected item and clearing is a no-op; each pick goes to
    // onCompanySelected, and the chosen companies appear in the chip row below, fed from
    // selectedCompanies.
    ExposedDropdownField(
        selectedItem = null,
        items = state.companies.map { MenuItem(it.name, it) },
        onItemSelected = { actions.onCompanySelected(it) },
        onItemCleared = {},
        label = "Компании"
    )

    Spacer(Modifier.height(10.dp))

    // One chip per entry in selectedCompanies, wrapping onto new lines as needed; a tap anywhere
    // on a chip, not only on its close icon, calls onCompanyRemoved for that company.
    FlowRow(modifier = Modifier.fillMaxWidth()) {
        state.selectedCompanies.forEach {
            Chip(
                onClick = { actions.onCompanyRemoved(it) },
                modifier = Modifier.padding(4.dp),
                content = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(it.name)
                        Spacer(Modifier.width(4.dp))
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = "Remove",
                            modifier = Modifier.size(16.dp)
                        )
                    }
                }
            )
        }
    }

    Spacer(Modifier.height(10.dp))

    // Duties with a null name get an empty label through orEmpty; as with companies, a pick is
    // only passed on through onDutySelected.
    ExposedDropdownField(
        selectedItem = null,
        items = state.duties.map { MenuItem(it.name.orEmpty(), it) },
        onItemSelected = { actions.onDutySelected(it) },
        onItemCleared = {},
        label = "Должности"
    )

    Spacer(Modifier.height(4.dp))

    // Each selected duty gets a grey card holding its name, a small remove button and a switch
    // that sets it as main or not.
    FlowRow(modifier = Modifier.fillMaxWidth()) {
        state.selectedDuties.forEach {
            Column {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.LightGray)
                        .padding(16.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = it.name.orEmpty(),
                            modifier = Modifier.weight(1f),
                            fontSize = 12.sp
                        )
                        Spacer(Modifier.width(4.dp))
                        // Here only the close icon removes the duty, unlike the company chips,
                        // where the whole chip is clickable.
                        IconButton(
                            onClick = { actions.onDutyRemoved(it) },
                            modifier = Modifier.size(16.dp),
                            content = {
                                Icon(
                                    imageVector = Icons.Filled.Close,
                                    contentDescription = "Remove",
                                    modifier = Modifier.size(16.dp)
                                )
                            }
                        )
                    }

                    Spacer(Modifier.width(4.dp))

                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = "Основная (выкл, если замещающая)", fontSize = 12.sp)

                        Spacer(Modifier.width(4.dp))

                        // The switch reads isMain from the duty's pivot and shows off when pivot
                        // or isMain is null. A toggle passes the duty and the new value, and since
                        // checked comes from state, the switch moves only once the state returns
                        // with an updated pivot.
                        Switch(
                            checked = it.pivot?.isMain ?: false,
                            onCheckedChange = { isMain ->
                                actions.onMainDutySelected(it, isMain)
                            },
                            modifier = Modifier.scale(0.5f)
                        )
                    }
                }

                Spacer(Modifier.height(4.dp))
            }
        }
    }

    Spacer(Modifier.height(10.dp))

    // The status and role pickers each get the whole state and read both their option list and
    // their current selection from it.
    ChooseStatusFlowLayout(
        state = state,
        onStatusSelected = { actions.onStatusSelected(it) }
    )

    Spacer(Modifier.height(10.dp))

    ChooseRoleFlowLayout(
        state = state,
        onRoleSelected = { actions.onRoleSelected(it) }
    )

    Spacer(Modifier.height(16.dp))

    // A click only calls onCreateUserClicked; this form runs no checks of its own on the entered
    // values before that.
    ActionButton(
        modifier = Modifier.fillMaxWidth(),
        caption = "Создать пользователя",
        onClick = { actions.onCreateUserClicked() }
    )
}

// Bordered column of radio buttons, one per role, with the role's display label beside each.
@Composable
private fun ChooseRoleFlowLayout(
    state: UserCreateState,
    shape: Shape = RoundedCornerShape(10.dp),
    onRoleSelected: (UserRole) -> Unit
) {
    // Background, clip and border all use the same rounded shape, so the fill and the grey outline
    // follow the same corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background, shape)
            .clip(shape)
            .border(1.dp, Color.Gray, shape)
            .padding(12.dp),
        Arrangement.Top,
        Alignment.Start
    ) {
        // One row per entry in state.roles, in list order; an empty list leaves only the empty
        // bordered box.
        state.roles.forEach {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Selection is compared with ==, so only the role equal to selectedRole shows as
                // checked, and none does when selectedRole matches no listed role.
                RadioButton(
                    selected = state.selectedRole == it,
                    onClick = {
                        onRoleSelected(it)
                    }
                )
                // toUiRole supplies the visible text, so the wording for each role is decided
                // there rather than here.
                Text(it.toUiRole(), modifier = Modifier.padding(start = 8.dp), style = MaterialTheme.typography.body1)
            }
        }
    }
}



/**
 * UserCreatePageActions() is built without arguments, so each of its callbacks has a default
 * value, and these previews rely on those defaults instead of a view model.
 */
@Preview(backgroundColor = 0xFFFFFFFF, showBackground = true)
@Composable
fun PreviewError() =
    UserCreateLayout(state = UserCreateState(selectedRole = UserRole.Admin), actions = UserCreatePageActions())

@Preview(backgroundColor = 0xFFFFFFFF, showBackground = true)
@Composable
fun PreviewDefault() =
    UserCreateLayout(state = UserCreateState(selectedRole = UserRole.Admin), actions = UserCreatePageActions())

/**
 * Sets isLoading, so this preview shows the toolbar above the spinner instead of the form.
 */
@Preview(backgroundColor = 0xFFFFFFFF, showBackground = true)
@Composable
fun PreviewLoading() =
    UserCreateLayout(state = UserCreateState(isLoading = true, selectedRole = UserRole.Admin), actions = UserCreatePageActions())

// A bordered, padded column that lists every user status as a radio button with its label.
@Composable
private fun ChooseStatusFlowLayout(
    state: UserCreateState,
    shape: Shape = RoundedCornerShape(10.dp),
    onStatusSelected: (UserStatus) -> Unit,
) {
    // Uses the same rounded, bordered frame as the role picker, so the two blocks look alike on
    // the form.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background, shape)
            .clip(shape)
            .border(1.dp, Color.Gray, shape)
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Rows follow the order of state.statuses; an empty list renders only the frame.
        state.statuses.forEach { status ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically, // center in row
                horizontalArrangement = Arrangement.Start
            ) {
                // Checked when selectedStatus equals this status; a click only reports the status,
                // and the dot moves once the updated state comes back.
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
 * Thin wrapper over OutlinedTextField that stretches it to full width and passes its label through
 * withAsterisk(true); every field on this form uses it with that same flag.
 */
@Composable
private fun BaseUserTextField(
    value: String,
    label: String,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onUpdateObjectField: (String) -> Unit,
) {
    // The field is fully controlled: it shows value and forwards each edit, so typed text stays on
    // screen only if the caller feeds the new string back through state.
    OutlinedTextField(
        value = value,
        onValueChange = { onUpdateObjectField(it) },
        modifier = modifier.fillMaxWidth(),
        label = { Text(text = label.withAsterisk(true)) },
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
    )
}

@Composable
private fun LoaderPage(modifier: Modifier = Modifier) {
    // Fills the space it is given and centres a spinner in the theme's primary colour;
    // UserCreateLayout shows it only while isLoading is true.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = MaterialTheme.colors.primary)
    }
}
