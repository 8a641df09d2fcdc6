/*
 * Shows one command of a process in Compose. CommandDetailsPage collects CommandDetailsViewModel's
 * state, loads it from the navigation args, and routes every user action through a
 * CommandDetailsActions holder. Its callbacks point at view model methods or at a local
 * bottom-sheet type. CommandDetailsContent draws the status, executor dropdown, quantity editor,
 * the buttons the state flags allow, rating stars and the journal and comments links.
 * formattedTimeRelative turns server timestamps into relative text.
 */
package net.lanlatia.odinn.process.details_command.presentation

import android.text.format.DateUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.result.ResultBackNavigator
import java.time.Instant
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.composables.ExposedDropdownField
import net.lanlatia.odinn.common.presentation.composables.MenuItem
import net.lanlatia.odinn.common.presentation.composables.NavigationIcon
import net.lanlatia.odinn.common.presentation.composables.Toolbar
import net.lanlatia.odinn.common.presentation.events.ObserveEvents
import net.lanlatia.odinn.process.common.data.model.ApiUser
import net.lanlatia.odinn.process.common.domain.model.getProcessStatus
import net.lanlatia.odinn.process.details_command.presentation.composables.CommandDetailsBottomSheet
import net.lanlatia.odinn.process.details_command.presentation.composables.CommandDetailsBottomSheetType

/**
 * Callbacks of the command details page; every one defaults to a no-op.
 */
internal data class CommandDetailsActions(
    val onBackClicked: () -> Unit = {},
    val onUserSelected: (ApiUser) -> Unit = {},
    val onRevokeClicked: () -> Unit = {},
    val onCancelClicked: () -> Unit = {},
    val onConfirmClicked: () -> Unit = {},
    val onNotConfirmClicked: () -> Unit = {},
    val onCompleteClicked: () -> Unit = {},
    val onConfirmQuantityClicked: () -> Unit = {},
    val onEditQuantity: (Float) -> Unit = {},
    val onRatingChanged: (Int) -> Unit = {},
    val openBottomSheet: (CommandDetailsBottomSheetType) -> Unit = {},
    val dismissBottomSheet: () -> Unit = {},
)

/**
 * Server timestamp text as a time relative to now ("5 минут назад"); null when it can't be parsed.
 */
internal fun formattedTimeRelative(timestamp: String): String? =
    runCatching {
        // Instant.parse needs an ISO-8601 instant; text it can't parse throws and runCatching
        // turns that into null. MINUTE_IN_MILLIS is the finest unit shown, so a timestamp 90
        // seconds old reads as one minute ago, worded in the device language.
        DateUtils.getRelativeTimeSpanString(
            Instant.parse(timestamp).toEpochMilli(),
            System.currentTimeMillis(),
            DateUtils.MINUTE_IN_MILLIS,
        ).toString()
    }.getOrNull()

/**
 * One command of a process: its executor, status actions, quantity, rating, journal and
 * comments. Returns true when the command was confirmed.
 */
@Composable
internal fun CommandDetailsPage(
    args: CommandDetailsArgs,
    navigator: ResultBackNavigator<Boolean>,
    viewModel: CommandDetailsViewModel = hiltViewModel(),
) {
    // The page recomposes whenever the view model emits a new state.
    val state by viewModel.stateFlow.collectAsState()
    // Kept in this page, not in the view model: null means no sheet is open, otherwise it names
    // the sheet to show.
    var sheetType by remember { mutableStateOf<CommandDetailsBottomSheetType?>(null) }

    // Keyed on args, so data loads once per set of args and not on every recomposition; new args
    // load again.
    LaunchedEffect(args) { viewModel.loadData(args.projectId, args.commandId) }
    // A NavigateBack event from the view model closes the page with result true, while the toolbar
    // back button closes it with false, so only view-model-driven exits report true.
    viewModel.events.ObserveEvents { event ->
        when (event) {
            is CommandDetailsEvents.NavigateBack -> navigator.navigateBack(result = true)
        }
    }

    // Rebuilt on each recomposition; view model methods are bound by reference, and the two sheet
    // callbacks write sheetType.
    val actions = CommandDetailsActions(
        onBackClicked = { navigator.navigateBack(false) },
        onUserSelected = viewModel::changeUser,
        onRevokeClicked = viewModel::revokeCommand,
        onCancelClicked = viewModel::cancelCommand,
        onConfirmClicked = viewModel::confirmCommand,
        onNotConfirmClicked = viewModel::notConfirmCommand,
        onCompleteClicked = viewModel::completeCommand,
        onConfirmQuantityClicked = viewModel::confirmQuantifiable,
        onEditQuantity = viewModel::editQuantifiable,
        onRatingChanged = viewModel::changeRating,
        openBottomSheet = { sheetType = it },
        dismissBottomSheet = { sheetType = null },
    )

    Column(modifier = Modifier.fillMaxSize()) {
        Toolbar(
            navigationIcon = NavigationIcon.Back,
            onNavigationIconClick = actions.onBackClicked,
            title = state.command?.nameDynamic ?: stringResource(R.string.title_project),
        )
        // Sits above the content while an update runs; the content stays visible below it.
        if (state.isUpdating) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        // While state.command is null, only a spinner is shown.
        if (state.command == null) {
            CircularProgressIndicator(modifier = Modifier.padding(16.dp))
        } else {
            CommandDetailsContent(state, actions)
        }
    }

    // Always composed; when sheetType is null the sheet is closed, and JOURNAL is passed only so
    // that type is never null.
    CommandDetailsBottomSheet(
        actions = actions,
        state = state,
        isOpen = sheetType != null,
        type = sheetType ?: CommandDetailsBottomSheetType.JOURNAL,
    )
}

@Composable
private fun CommandDetailsContent(state: CommandDetailsState, actions: CommandDetailsActions) {
    // Checks again even though the caller did, because this function reads state itself; with no
    // command it draws nothing.
    val command = state.command ?: return
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(getProcessStatus(command.status).titleResId),
            style = MaterialTheme.typography.subtitle1,
        )
        command.notesDynamic?.let { Text(it) }
        // The current executor is preselected; picking another ApiUser goes straight to
        // viewModel.changeUser.
        ExposedDropdownField(
            selectedItem = command.user?.let { MenuItem(it.name, it) },
            items = state.users.map { MenuItem(it.name, it) },
            onItemSelected = actions.onUserSelected,
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(R.string.label_process_item_filter_responsible),
        )
        val confirmation = command.confirmation
        if (confirmation.isQuantifiable) {
            // Keyed on the server value: when quantifiableCurrentValue changes, say from 2.5 to
            // 3.0, the field resets to "3.0" and unsaved typing is dropped. A null value starts
            // the field empty.
            var quantity by remember(confirmation.quantifiableCurrentValue) {
                mutableStateOf(confirmation.quantifiableCurrentValue?.toString().orEmpty())
            }
            // A null current value prints as 0.0 and a null target as an empty string.
            Text(stringResource(R.string.current_value_title, "${confirmation.quantifiableCurrentValue ?: 0f}") +
                " / " + stringResource(R.string.goal_quantity_title, confirmation.quantifiableTargetValue.orEmpty()))
            OutlinedTextField(
                value = quantity,
                onValueChange = { quantity = it },
                label = { Text(stringResource(R.string.insert_new_quantity_hint)) },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
            )
            // Enabled only when the text parses as a Float: "4" sends 4.0 to onEditQuantity, while
            // "4,5" or "" keeps it disabled.
            ActionButton(
                modifier = Modifier.fillMaxWidth(),
                caption = stringResource(R.string.save_value),
                enabled = quantity.toFloatOrNull() != null,
                onClick = { quantity.toFloatOrNull()?.let(actions.onEditQuantity) },
            )
            ActionButton(
                modifier = Modifier.fillMaxWidth(),
                caption = stringResource(R.string.quantitative_proof),
                onClick = actions.onConfirmQuantityClicked,
            )
        }
        // The state flags alone decide which status buttons appear, and several can show at once.
        if (state.isConfirmationButtonsVisible) {
            ActionButton(Modifier.fillMaxWidth(), caption = "Подтвердить", onClick = actions.onConfirmClicked)
            ActionButton(Modifier.fillMaxWidth(), caption = "Не подтверждать", onClick = actions.onNotConfirmClicked)
        }
        if (state.isCompleteButtonVisible) {
            ActionButton(Modifier.fillMaxWidth(), caption = "Завершить", onClick = actions.onCompleteClicked)
        }
        if (state.isRevokeButtonVisible) {
            ActionButton(Modifier.fillMaxWidth(), caption = "Отозвать", onClick = actions.onRevokeClicked)
        }
        if (state.isCancelButtonVisible) {
            ActionButton(
                Modifier.fillMaxWidth(),
                caption = stringResource(R.string.label_action_cancel),
                onClick = actions.onCancelClicked,
            )
        }
        if (state.isRatingVisible) {
            // Five stars; star n is filled when n <= rating, so rating 3 fills stars 1 to 3 and a
            // null rating fills none. Tapping star n sends n to onRatingChanged.
            Row {
                (1..5).forEach { star ->
                    IconButton(onClick = { actions.onRatingChanged(star) }) {
                        Icon(
                            imageVector = if (star <= (command.rating ?: 0)) Icons.Filled.Star else Icons.Outlined.StarOutline,
                            contentDescription = "$star",
                        )
                    }
                }
            }
        }
        // Both links set sheetType through openBottomSheet, which opens CommandDetailsBottomSheet
        // with that type.
        ActionButton(
            Modifier.fillMaxWidth(),
            caption = stringResource(R.string.title_journal),
            transparent = true,
            onClick = { actions.openBottomSheet(CommandDetailsBottomSheetType.JOURNAL) },
        )
        ActionButton(
            Modifier.fillMaxWidth(),
            caption = stringResource(R.string.title_comments),
            transparent = true,
            onClick = { actions.openBottomSheet(CommandDetailsBottomSheetType.COMMENTS) },
        )
    }
}
