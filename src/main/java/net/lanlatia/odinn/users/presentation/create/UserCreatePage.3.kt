package net.lanlatia.odinn.users.presentation.create

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.composables.ExposedDropdownField
import net.lanlatia.odinn.common.presentation.composables.MenuItem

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

    // Each field is controlled. It shows the value from state and sends every edit under its
    // CreateUserField key, so typing appears only after state is updated.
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

    BaseUserTextField(
        value = state.password,
        label = "Пароль",
        keyboardOptions = KeyboardOptions.Default,
        visualTransformation = PasswordVisualTransformation(),
        onUpdateObjectField = { actions.onFieldChanged(CreateUserField.PASSWORD, it) }
    )

    // Both password fields are masked. Nothing on this screen checks that they match.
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

    // The number keyboard is only a hint, so pasted text can still hold non-digits. The value
    // stays a String in state.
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

    // The dropdown is given no selected item, so it never shows a current choice. Each pick goes
    // to onCompanySelected, and the chosen companies appear as chips below. Dismissing the menu
    // does nothing.
    ExposedDropdownField(
        selectedItem = null,
        items = state.companies.map { MenuItem(it.name, it) },
        onItemClick = { actions.onCompanySelected(it) },
        onDismiss = {},
        label = "Компании"
    )

    Spacer(Modifier.height(10.dp))

    FlowRow(modifier = Modifier.fillMaxWidth()) {
        state.selectedCompanies.forEach {
            // Tapping anywhere on the chip removes the company. The close icon inside has no click
            // handler of its own and only marks the chip as removable.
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

    ExposedDropdownField(
        selectedItem = null,
        items = state.duties.map { MenuItem(it.name.orEmpty(), it) },
        onItemClick = { actions.onDutySelected(it) },
        onDismiss = {},
        label = "Должности"
    )

    Spacer(Modifier.height(4.dp))

    FlowRow(modifier = Modifier.fillMaxWidth()) {
        state.selectedDuties.forEach {
            Column {
                // fillMaxWidth inside FlowRow makes every duty card fill a whole row, so the cards
                // stack one per line.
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
                        // Unlike the company chips, only this small icon button removes a duty.
                        // Tapping the rest of the card does nothing.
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

    // The button only forwards the click. This form does no validation before sending it.
    ActionButton(
        modifier = Modifier.fillMaxWidth(),
        text = "Создать пользователя",
        onClick = { actions.onCreateUserClicked() }
    )
}
