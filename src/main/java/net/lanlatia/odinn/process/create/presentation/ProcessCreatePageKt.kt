package net.lanlatia.odinn.process.create.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.result.ResultBackNavigator
import net.lanlatia.odinn.common.presentation.events.ObserveEvents

@Composable
fun ProcessCreatePage(
    performerId: Long? = null,
    navigator: ResultBackNavigator<Boolean>,
    viewModel: ProcessCreateViewModel = hiltViewModel()
) {
    // Each new value from stateFlow recomposes the layout.
    val state by viewModel.stateFlow.collectAsState()

    // Keyed on performerId, so it runs again only when the id changes, not on every recomposition.
    // A null id skips the call and leaves the view model's performer as it is.
    LaunchedEffect(performerId) {
        if (performerId != null) {
            viewModel.setPerformerId(performerId)
        }
    }

    // The caller gets true only through the NavigateBack event. The back button returns false, so
    // the caller can tell a finished create from a cancel.
    viewModel.events.ObserveEvents { event ->
        when (event) {
            is ProcessCreateUiEvents.NavigateBack -> navigator.navigateBack(true)
        }
    }

    val actions = ProcessCreatePageActions(
        onProcessTemplateSelected = viewModel::onProcessTemplateSelected,
        onObjectTemplateSelected = viewModel::onObjectTemplateSelected,
        onObjectSelected = viewModel::onObjectSelected,
        onProcessStartTimeSelected = viewModel::onProcessStartTimeSelected,
        onPerformerSelected = viewModel::onPerformerSelected,
        onCreateAndStartJobClicked = viewModel::onCreateAndStartJobClicked,
        onCreateDraftClicked = viewModel::onCreateDraftClicked,
        onFormFieldValueChange = viewModel::onUpdateFieldValue,
        onClearObject = viewModel::onClearObjectField,
        onObjectKeyChange = viewModel::onSearchProcessTemplate,
        onUpdateNewObject = viewModel::onCreateObjectClicked,
        onSelectedSectionChange = viewModel::updateCreateObjectSection,
        onSelectedDeviceConnectionSectionChange = viewModel::updateDeviceConnectionSection,
        onDeviceSelected = viewModel::onDeviceSelected,
        onDeviceCleared = viewModel::onDeviceCleared,
        onActionSelected = viewModel::onActionSelected,
        onAttributeSelected = viewModel::onAttributeSelected,
        onAttributeRemoved = viewModel::onAttributeRemoved,
        onActionCountChange = viewModel::changeCount,
        onBackClicked = { navigator.navigateBack(false) }
    )

    ProcessCreateLayout(
        state = state,
        actions = actions
    )
}
