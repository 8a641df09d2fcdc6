/*
 * Shows and edits one brigade's name, notes, brigadier and workers, with a save button.
 * BrigadeDetailsPage collects the view model's state flow and bundles the view model's handlers
 * into a BrigadeDetailsPageActions. It passes both down to stateless composables, so each edit
 * goes to the view model and returns as new state. The page hands a Boolean back to the previous
 * screen: false when the user backs out, true when the view model emits a NavigateBack event.
 * While the state is loading, only a spinner is shown under the toolbar.
 */
package net.lanlatia.odinn.brigades.presentation.details

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Chip
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.result.ResultBackNavigator
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.ExposedDropdownField
import net.lanlatia.odinn.common.presentation.composables.MenuItem
import net.lanlatia.odinn.common.presentation.composables.NavigationIcon
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.composables.Toolbar
import net.lanlatia.odinn.common.presentation.events.ObserveEvents
import net.lanlatia.odinn.process.common.data.model.ApiUser
import java.util.UUID

@Composable
fun BrigadeDetailsPage(
    brigadeId: UUID,
    navigator: ResultBackNavigator<Boolean>,
    viewModel: BrigadeDetailsViewModel = hiltViewModel()
) {

    // collectAsState recomposes the page each time the view model emits a new state.
    val state by viewModel.stateFlow.collectAsState()

    // The bundle is rebuilt on each recomposition; most handlers are method references, so each
    // action calls the view model directly.
    val actions = BrigadeDetailsPageActions(
        onBrigadeNameChanged = viewModel::onBrigadeNameChanged,
        onNotesChanged = viewModel::onNotesChanged,
        onBrigadierItemSelected = viewModel::onBrigadierSelected,
        onWorkerItemSelected = viewModel::onAddWorker,
        onWorkerChipRemoveClick = viewModel::onWorkerChipRemove,
        onUpdateBrigadeClicked = viewModel::onSaveUpdatedBrigade,
        onBackClicked = { navigator.navigateBack(false) }
    )

    // Only NavigateBack is handled, and it sends true so the previous screen can tell it apart
    // from a plain back press, which sends false; every other event is ignored here.
    viewModel.events.ObserveEvents { event ->
        when (event) {
            is BrigadeUpdateUiEvents.NavigateBack -> navigator.navigateBack(result = true)
            else -> Unit
        }
    }

    // The toolbar uses this back lambda, not actions.onBackClicked; both send false.
    BrigadeDetailsLayout(state, actions) { navigator.navigateBack(false) }
}


@Composable
fun BrigadeDetailsLayout(
    state: BrigadesDetailState,
    actions: BrigadeDetailsPageActions,
    onBackClicked: () -> Unit
) {
    // The whole column scrolls, so every field and the save button stay reachable when the form is
    // taller than the screen.
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Toolbar(
            navigationIcon = NavigationIcon.Back,
            onNavigationIconClick = { onBackClicked() },
            title = stringResource(id = R.string.title_about_object_page),
        )

        // Going from loading to content brings the form fields into composition, so their
        // remembered text is seeded from the state as it stands after loading.
        if (state.isLoading) {
            LoaderPage()
        } else {
            BrigadeDetailsContent(state = state, actions)
        }
    }
}

@Composable
private fun LoaderPage(modifier: Modifier = Modifier) {
    // fillMaxSize makes the box take the space it is given, and the spinner is centred in it.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            color = MaterialTheme.colors.primary
        )
    }
}

@Composable
private fun BrigadeDetailsContent(
    state: BrigadesDetailState,
    actions: BrigadeDetailsPageActions
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The fields start from the view model's current values, so edits survive the form being
        // composed again after a failed save.
        BrigadeNameField(
            name = state.currentBrigadeName,
            onBrigadierNameChange = { actions.onBrigadeNameChanged(it) }
        )

        NotesNameField(
            note = state.currentNotes,
            onNotesChangeName = { actions.onNotesChanged(it) }
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Clearing the picker passes null to the same handler used for a selection.
        BrigadierPicker(
            users = state.users,
            selectedBrigadier = state.currentBrigadier,
            onItemSelected = actions.onBrigadierItemSelected,
            onItemCleared = { actions.onBrigadierItemSelected(null) }
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Picking a user here adds a worker rather than choosing one; the chips below show the
        // result.
        WorkerDropDownPicker(state.users, actions.onWorkerItemSelected)

        Spacer(modifier = Modifier.height(8.dp))

        // The chips are drawn from the view model's current workers, so a removed chip disappears
        // only once the view model publishes new state.
        WorkerChips(
            state.currentWorkers.toList(),
            { actions.onWorkerChipRemoveClick(it) }
        )

        Spacer(modifier = Modifier.height(24.dp))

        UpdateBrigadeButton { actions.onUpdateBrigadeClicked() }
    }
}

@Composable
private fun BrigadeNameField(name: String, onBrigadierNameChange: (String) -> Unit) {
    // remember has no key, so the text is seeded from name once each time the field enters
    // composition; later changes to name are not copied in while the field stays shown. Each
    // keystroke updates the local text and forwards the same value to the view model.
    var brigadeName by remember { mutableStateOf(name) }

    OutlinedTextField(
        value = brigadeName,
        onValueChange = {
            brigadeName = it
            onBrigadierNameChange(it)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        label = { Text(text = stringResource(R.string.label_name)) },
        maxLines = 1
    )
}

@Composable
private fun NotesNameField(note: String, onNotesChangeName: (String) -> Unit) {
    // This follows the same pattern as the name field: the local text is seeded once from note and
    // each change is forwarded.
    var notes by remember { mutableStateOf(note) }

    OutlinedTextField(
        value = notes,
        onValueChange = {
            notes = it
            onNotesChangeName(it)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        label = { Text(text = stringResource(R.string.label_notes)) },
        maxLines = 1
    )
}


@Composable
private fun BrigadierPicker(
    users: List<ApiUser>,
    selectedBrigadier: ApiUser?,
    onItemSelected: (ApiUser) -> Unit,
    onItemCleared: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The selection is keyed on selectedBrigadier, so the shown choice is rebuilt whenever the
    // view model reports a different brigadier, for example after a pick or a clear.
    var selectedItem by remember(selectedBrigadier) {
        mutableStateOf(selectedBrigadier?.let { MenuItem(it.name, it) })
    }

    // The entries are keyed on users, so they are rebuilt only when a new user list arrives; each
    // entry is labelled with the user's name and carries the user itself.
    var items by remember(users) {
        mutableStateOf(users.map { MenuItem(it.name, it) })
    }

    ExposedDropdownField(
        selectedItem = selectedItem,
        items = items,
        onItemSelected = onItemSelected,
        modifier = modifier.fillMaxWidth(),
        isClearable = true,
        onItemCleared = onItemCleared,
        label = stringResource(id = R.string.label_brigadier)
    )
}

@Composable
private fun WorkerDropDownPicker(
    users: List<ApiUser>,
    onSelectWorker: (ApiUser) -> Unit
) {
    // Unlike the brigadier picker, the entries are rebuilt on every recomposition, and
    // selectedItem is fixed at null, so the field shows no choice after a worker is added.
    val items = users.map { MenuItem(it.name, it) }
    ExposedDropdownField(
        selectedItem = null,
        items = items,
        onItemSelected = { item -> onSelectWorker(item) },
        onItemCleared = {},
        label = stringResource(id = R.string.label_workers)
    )
}


@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterialApi::class)
@Composable
private fun WorkerChips(
    chips: List<ApiUser>,
    onChipClick: (ApiUser) -> Unit
) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // There is one chip per worker; a tap anywhere on the chip calls the removal handler with
        // that worker.
        chips.forEach { chip ->
            Chip(
                onClick = { onChipClick(chip) },
                modifier = Modifier.padding(4.dp)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(text = chip.name)
                    Spacer(modifier = Modifier.width(4.dp))
                    // The close icon only marks the chip as removable; it has no click handler of
                    // its own.
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "Remove",
                        modifier = Modifier.size(16.dp),
                    )
                }
            }
        }
    }
}

@Composable
private fun UpdateBrigadeButton(onUpdateBrigadeClicked: () -> Unit) {
    // Save only signals the view model; any navigation after saving comes back through the
    // NavigateBack event observed in BrigadeDetailsPage.
    ActionButton(
        modifier = Modifier.fillMaxWidth(),
        caption = R.string.button_save,
        onClick = { onUpdateBrigadeClicked() }
    )
}
