/*
 * Builds the brigade creation screen in Compose. BrigadeCreatePage collects the view model's
 * state, sends the view model's NavigateBack event to the result navigator as true, and wraps the
 * view model's handlers in a BrigadeCreatePageActions that it passes down. BrigadeCreateLayout
 * draws a toolbar, then either a spinner or the form, depending on isLoading. The two text fields
 * keep their own text and forward each edit. The pickers and chips read users, the selected
 * brigadier and the selected workers from state, so those selections live in the view model and
 * return to the UI only through a new state.
 */
package net.lanlatia.odinn.brigades.presentation.create

import androidx.compose.foundation.background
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
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.composables.ExposedDropdownField
import net.lanlatia.odinn.common.presentation.composables.MenuItem
import net.lanlatia.odinn.common.presentation.composables.NavigationIcon
import net.lanlatia.odinn.common.presentation.composables.Toolbar
import net.lanlatia.odinn.common.presentation.events.ObserveEvents
import net.lanlatia.odinn.process.common.data.model.ApiUser

@Composable
fun BrigadeCreatePage(
    navigator: ResultBackNavigator<Boolean>,
    viewModel: BrigadeCreateViewModel = hiltViewModel()
) {
    // collectAsState recomposes the page each time the view model emits a new state, and the
    // delegate makes state read the latest value.
    val state by viewModel.stateFlow.collectAsState()

    // NavigateBack is the only event handled. It returns true to the calling screen, while the
    // toolbar back arrow returns false, so the caller can tell the two exits apart.
    viewModel.events.ObserveEvents { event ->
        when (event) {
            is BrigadeCreateUiEvents.NavigateBack -> navigator.navigateBack(result = true)
        }
    }

    // Each method reference is bound to this viewModel instance. The actions object is rebuilt on
    // every recomposition of the page.
    val actions = BrigadeCreatePageActions(
        onBrigadeNameChanged = viewModel::onBrigadeNameChanged,
        onNotesChanged = viewModel::onNotesChanged,
        onBrigadierItemSelected = viewModel::onBrigadierSelected,
        onWorkerItemSelected = viewModel::onAddWorker,
        onWorkerChipRemoveClick = viewModel::onWorkerChipRemove,
        onCreateBrigadeClicked = viewModel::onCreateBrigadeClicked,
        onBackClicked = { navigator.navigateBack(false) }
    )

    BrigadeCreateLayout(state, actions)
}

@Composable
private fun BrigadeCreateLayout(
    state: BrigadeCreateState,
    actions: BrigadeCreatePageActions
) {
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The back arrow calls onBackClicked, which navigates back with false and skips the view
        // model.
        Toolbar(
            navigationIcon = NavigationIcon.Back,
            onNavigationIconClick = actions.onBackClicked,
            title = stringResource(R.string.title_create_brigade)
        )

        Spacer(modifier = Modifier.height(32.dp))

        // While loading, the spinner replaces the whole form, so the form leaves composition. The
        // text fields' remembered text then starts empty again when the form comes back.
        if (state.isLoading) {
            LoaderPage()
        } else {
            BrigadeCreateContent(state, actions)
        }
    }
}

@Composable
private fun BrigadeCreateContent(
    state: BrigadeCreateState,
    actions: BrigadeCreatePageActions,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        BrigadeNameFiled(actions.onBrigadeNameChanged)
        NotesFiled(actions.onNotesChanged)

        Spacer(modifier = Modifier.height(8.dp))

        // Clearing reuses the selection callback with null, so onBrigadierSelected must accept
        // null to mean no brigadier.
        BrigadierPicker(
            state.users,
            state.selectedBrigadier,
            actions.onBrigadierItemSelected,
            { actions.onBrigadierItemSelected(null) }
        )

        Spacer(modifier = Modifier.height(16.dp))

        WorkerDropDownPicker(state.users, actions.onWorkerItemSelected)

        Spacer(modifier = Modifier.height(8.dp))

        // A null selectedWorkers shows no chips. toList keeps the collection's own iteration order
        // for the chips.
        WorkerChips(state.selectedWorkers.orEmpty().toList()) { actions.onWorkerChipRemoveClick(it) }

        Spacer(modifier = Modifier.height(24.dp))

        CreateBrigadeButton { actions.onCreateBrigadeClicked() }
    }
}

@Composable
private fun BrigadeNameFiled(onBrigadeNameChanged: (String) -> Unit) {
    // The text is kept here with remember, starting empty, and is not read from state. The view
    // model only receives each change through onBrigadeNameChanged.
    var brigadeName by remember { mutableStateOf("") }
    OutlinedTextField(
        value = brigadeName,
        onValueChange = {
            brigadeName = it
            onBrigadeNameChanged(it)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        label = { Text(text = stringResource(R.string.title_brigade_name_edit)) }
    )
}

@Composable
private fun NotesFiled(onNotesChanged: (String) -> Unit) {
    // Same pattern as the name field: local text that starts empty, with each change forwarded to
    // onNotesChanged.
    var notes by remember { mutableStateOf("") }
    OutlinedTextField(
        value = notes,
        onValueChange = {
            notes = it
            onNotesChanged(it)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        label = { Text(text = stringResource(R.string.title_notes)) }
    )
}

@Composable
private fun BrigadierPicker(
    users: List<ApiUser>,
    selectedBrigadier: ApiUser?,
    onItemSelected: (ApiUser) -> Unit,
    onItemCleared: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on selectedBrigadier, so each new selection rebuilds the item. For example, picking a
    // user named Ann gives MenuItem("Ann", user), and clearing gives null.
    val selectedItem by remember(selectedBrigadier) {
        mutableStateOf(selectedBrigadier?.let { MenuItem(it.name, it) })
    }
    // Keyed on users, so the menu items are rebuilt only when the user list changes and not on
    // every recomposition.
    val items by remember(users) {
        mutableStateOf(users.map { MenuItem(it.name, it) })
    }
    ExposedDropdownField(
        selectedItem = selectedItem,
        items = items,
        onItemSelected = onItemSelected,
        modifier = modifier.fillMaxWidth(),
        isClearable = true,
        onItemCleared = onItemCleared,
        label = stringResource(R.string.label_brigadier)
    )
}

@Composable
private fun WorkerDropDownPicker(users: List<ApiUser>, onSelectWorker: (ApiUser) -> Unit) {
    // selectedItem is always null, so this field never shows a chosen worker. Each pick goes to
    // onSelectWorker and appears below as a chip. The items list is rebuilt on every recomposition
    // here, unlike in BrigadierPicker.
    ExposedDropdownField(
        selectedItem = null,
        items = users.map { MenuItem(it.name, it) },
        onItemSelected = { onSelectWorker(it) },
        onItemCleared = {},
        label = stringResource(R.string.label_workers)
    )
}

@Composable
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterialApi::class)
private fun WorkerChips(chips: List<ApiUser>, onChipClick: (ApiUser) -> Unit) {
    FlowRow(
        modifier = Modifier.fillMaxWidth()
    ) {
        // A tap anywhere on the chip calls onChipClick, not only a tap on the close icon. The page
        // wires this callback to removing that worker.
        chips.forEach { chip ->
            Chip(
                onClick = { onChipClick(chip) },
                modifier = Modifier.padding(4.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(chip.name)
                    Spacer(modifier = Modifier.width(4.dp))
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "Remove",
                        modifier = Modifier.size(16.dp)
                    )
                }
            }
        }
    }
}

@Composable
private fun CreateBrigadeButton(onCreateBrigadeClicked: () -> Unit) {
    // The save button only calls the create handler. Any checks before saving happen in the view
    // model.
    ActionButton(
        modifier = Modifier.fillMaxWidth(),
        caption = R.string.button_save,
        onClick = { onCreateBrigadeClicked.invoke() }
    )
}

@Composable
private fun LoaderPage(modifier: Modifier = Modifier) {
    // fillMaxSize centres the spinner in the space left below the toolbar and spacer.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = MaterialTheme.colors.primary)
    }
}
