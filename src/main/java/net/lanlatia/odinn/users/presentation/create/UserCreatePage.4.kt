package net.lanlatia.odinn.users.presentation.create

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import net.lanlatia.odinn.users.data.model.UserRole
import net.lanlatia.odinn.users.data.model.toUiRole

// Bordered column of radio buttons, one per role, with the role's display label beside each.
@Composable
private fun ChooseRoleFlowLayout(
    state: UserCreateState,
    shape: Shape = RoundedCornerShape(10.dp),
    onRoleSelected: (UserRole) -> Unit
) {
    // Padding comes after the border, so the border stays at the outer edge and the rows sit 12dp
    // inside it.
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
        // An empty role list still draws the bordered, padded box with nothing in it.
        state.roles.forEach {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The button never toggles itself; it only reports the click, and shows as
                // selected once the caller updates state.selectedRole. If selectedRole matches
                // none of the roles, no button is selected.
                RadioButton(
                    selected = state.selectedRole == it,
                    onClick = {
                        onRoleSelected(it)
                    }
                )
                // Only the radio button takes clicks; the label beside it does not select the
                // role.
                Text(it.toUiRole(), modifier = Modifier.padding(start = 8.dp), style = MaterialTheme.typography.body1)
            }
        }
    }
}



/**
 * The previews pass no-op callbacks, so clicking changes nothing; each fixes selectedRole to Admin
 * so one button shows as selected.
 */
@Preview(backgroundColor = 0xFFFFFFFF, showBackground = true)
@Composable
fun PreviewError() =
    UserCreatePage(state = UserCreateState(errorText = "Something went wrong over here! Consectetur consequat irure in dolor laborum incididunt tempor culpa nostrud Lorem nulla.", selectedRole = UserRole.Admin), onSaveClicked = {}, onRoleSelected = {})

@Preview(backgroundColor = 0xFFFFFFFF, showBackground = true)
@Composable
fun PreviewDefault() =
    UserCreatePage(state = UserCreateState(selectedRole = UserRole.Admin), onSaveClicked = {}, onRoleSelected = {})

@Preview(backgroundColor = 0xFFFFFFFF, showBackground = true)
@Composable
fun PreviewLoading() =
    UserCreatePage(state = UserCreateState(isLoading = true, selectedRole = UserRole.Admin), onSaveClicked = {}, onRoleSelected = {})
