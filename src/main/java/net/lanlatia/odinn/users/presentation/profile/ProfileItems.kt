package net.lanlatia.odinn.users.presentation.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerFormatter
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.lanlatia.odinn.R
import net.lanlatia.odinn.users.data.model.ApiCompany
import net.lanlatia.odinn.users.data.model.ApiDuty

// The rows of the profile list, top to bottom: who is logged in, rating and active commands,
// working time, and the change-password button.

@Composable
fun ProfileHeaderItem(state: ProfileState) {
    val user = state.user ?: return
    Spacer(Modifier.height(8.dp))
    TextCard(label = user.username, value = user.name, modifier = Modifier.fillMaxWidth())
}

@Composable
fun ProfileAccountItem(state: ProfileState, actions: ProfileActions) {
    Spacer(Modifier.height(8.dp))
    RatingCommands(
        rating = state.rating,
        activeCommandsCount = state.activeCommandsCount,
        onCommandsClicked = actions.onCommandsClicked,
    )
}

@Composable
fun ProfileSettingsItem(state: ProfileState, actions: ProfileActions) {
    Spacer(Modifier.height(8.dp))
    WorkingTime(
        workingTimeSeconds = state.workingTimeSeconds,
        selectedInterval = state.currentInterval,
        onIntervalSelected = actions.onIntervalChanged,
        isLoading = state.isWorkingTimeLoading,
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
fun ProfileFooterItem(state: ProfileState, actions: ProfileActions) {
    Spacer(Modifier.height(8.dp))
    ChangePasswordButton(onClick = actions.onChangePasswordClicked, modifier = Modifier.fillMaxWidth())
    Spacer(Modifier.height(8.dp))
}

@Composable
fun CompaniesHeader() = ListHeader("Компании")

@Composable
fun DutiesHeader() = ListHeader("Должности")

// Sticky headers get the page background so the rows scrolling under them stay hidden.
@Composable
private fun ListHeader(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background)
            .padding(vertical = 8.dp),
        style = MaterialTheme.typography.subtitle1,
    )
}

@Composable
fun ChangePasswordLabel() {
    Text(text = stringResource(R.string.change_password_button), style = MaterialTheme.typography.body1)
}

@Composable
fun ApplyRangeLabel() {
    Text(text = stringResource(R.string.apply))
}

// Caption of the button that opens the sheet with the custom range.
@Composable
fun CloseSheetLabel() {
    Text(text = "Период")
}

@OptIn(ExperimentalMaterial3Api::class)
fun dateRangeFormatter(): DatePickerFormatter = DatePickerDefaults.dateFormatter()

// Companies and duties share one list, so their keys carry the kind as well as the id.
fun ApiCompany.key(): String = "company:$id"

fun ApiDuty.key(): String = "duty:$id"
