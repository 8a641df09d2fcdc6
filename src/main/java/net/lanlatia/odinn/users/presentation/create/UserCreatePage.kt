package net.lanlatia.odinn.users.presentation.create

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.result.ResultBackNavigator
import net.lanlatia.odinn.common.presentation.events.ObserveEvents

// Entry composable that wires the create-user view model, its state and
// its events into the layout.
@Composable
fun UserCreatePage(
    navigator: ResultBackNavigator<Boolean>,
    viewModel: UserCreateViewModel = hiltViewModel()
) {

    // Each state the view model emits recomposes the page through this delegated read.
    val state by viewModel.stateFlow.collectAsState()

    ObserveEvents(viewModel.events) { event ->
        when (event) {
            is UserCreateUiEvents.NavigateBack -> {
                // Sends true back to the previous screen, marking a finished creation; the back
                // click below sends false instead.
                navigator.navigateBack(true)
            }
        }
    }

    // The layout gets only these callbacks and the state, never the view model itself.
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
        onBackClick = { navigator.navigateBack(false) }
    )

    UserCreateLayout(state, actions)

}
