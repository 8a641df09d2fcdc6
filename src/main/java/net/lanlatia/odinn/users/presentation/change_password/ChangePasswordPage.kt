/*
 * Shows a screen where the user types the old password and the new password twice, then submits
 * the change. The page reads a state flow from a Hilt-provided view model and turns view model
 * methods and navigator calls into a ChangePasswordActions bundle. It passes state and actions to
 * a stateless layout. The layout feeds each field's text back through its callback and enables the
 * submit button from a state flag. Each password field keeps its own show/hide toggle locally,
 * outside the view model.
 */
package net.lanlatia.odinn.users.presentation.change_password

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.composables.NavigationIcon
import net.lanlatia.odinn.common.presentation.composables.Toolbar

/**
 * The entry composable. It adapts the view model and the navigator into plain state and callbacks,
 * so the layout below never touches either directly.
 */
@Composable
fun ChangePasswordPage(
    navigator: DestinationsNavigator,
    vm: ChangePasswordViewModel = hiltViewModel(),
) {
    // collectAsState turns the flow into Compose State. Reading state.value when calling the
    // layout subscribes this composable, so each new state emission recomposes the screen.
    val state = vm.stateFlow.collectAsState()
    // The back lambda is remembered with navigator as the key, so the same lambda instance is
    // reused until the navigator changes. For submit, navigateUp is passed as a lambda into
    // onChangePasswordClicked, and the view model decides whether and when to call it.
    val actions = ChangePasswordActions(
        onBackClicked = remember(navigator) { { navigator.navigateUp() } },
        onOldPasswordChanged = vm::onOldPasswordChanged,
        onNewPasswordChanged = vm::onNewPasswordChanged,
        onRepeatNewPasswordChanged = vm::onRepeatNewPasswordChanged,
        onChangePasswordClicked = { vm.onChangePasswordClicked { navigator.navigateUp() } },
    )
    ChangePasswordLayout(
        state = state.value,
        actions = actions,
    )
}

/**
 * Stateless layout: every value comes from state and every user event goes out through actions.
 * This keeps it independent of the view model.
 */
@Composable
private fun ChangePasswordLayout(
    state: ChangePasswordState,
    actions: ChangePasswordActions,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Toolbar(
            navigationIcon = NavigationIcon.Back,
            onNavigationIconClick = actions.onBackClicked,
            title = stringResource(R.string.change_password_title),
        )
        // Each field is preceded by an 8.dp gap, which also separates the first field from the
        // toolbar.
        Spacer(modifier = Modifier.height(8.dp))
        PasswordField(
            password = state.oldPassword,
            label = stringResource(R.string.change_password_old),
            onPasswordChanged = actions.onOldPasswordChanged,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        Spacer(modifier = Modifier.height(8.dp))
        PasswordField(
            password = state.newPassword,
            label = stringResource(R.string.change_password_new),
            onPasswordChanged = actions.onNewPasswordChanged,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        Spacer(modifier = Modifier.height(8.dp))
        PasswordField(
            password = state.repeatNewPassword,
            label = stringResource(R.string.change_password_repeat),
            onPasswordChanged = actions.onRepeatNewPasswordChanged,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        // A weighted spacer in a Column takes all the leftover height. This pushes the action
        // button to the bottom edge.
        Spacer(modifier = Modifier.weight(1f))
        ActionButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            caption = stringResource(R.string.change_password_button),
            enabled = state.isChangePasswordEnabled,
            onClick = actions.onChangePasswordClicked,
        )
    }
}

/**
 * Text field whose content is owned by the caller. It only reports edits through onPasswordChanged
 * and renders whatever password it is given.
 */
@Composable
private fun PasswordField(
    password: String,
    label: String,
    onPasswordChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered per call site, so each of the three fields toggles its own visibility
    // independently. The value starts hidden each time the field enters composition.
    var passwordVisible by remember { mutableStateOf(false) }
    // When passwordVisible is false, PasswordVisualTransformation masks the characters on screen
    // only. The password value and the onValueChange callbacks are unchanged.
    OutlinedTextField(
        value = password,
        onValueChange = onPasswordChanged,
        modifier = modifier.fillMaxWidth(),
        label = { Text(label) },
        visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        maxLines = 1,
        trailingIcon = {
            val image =
                if (passwordVisible) Icons.Default.Visibility else Icons.Default.VisibilityOff
            IconButton(onClick = { passwordVisible = !passwordVisible }) {
                Icon(imageVector = image, contentDescription = null)
            }
        },
    )
}
