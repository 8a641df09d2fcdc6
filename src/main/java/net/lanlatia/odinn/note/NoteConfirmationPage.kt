/*
 * Shows a screen for editing a free-text note for the leaf identified by a UUID, then saving it.
 * The public destination only forwards its arguments to a private composable, which gets its view
 * model through Hilt and collects the note text and the confirm-enabled flag as Compose state.
 * Editing, clearing and saving all go through the view model, while cancelling pops the back stack
 * directly.
 */
package net.lanlatia.odinn.note

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import java.util.UUID
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.composables.Toolbar

@Destination
@Composable
fun NoteConfirmationPage(
    leafUUID: UUID,
    navigator: DestinationsNavigator
) {
    // The view model comes from a default parameter on the private function, so the destination's
    // signature holds only the navigation arguments.
    NoteConfirmation(leafUUID, navigator)
}

@Composable
private fun NoteConfirmation(
    leafUUID: UUID,
    navigator: DestinationsNavigator,
    viewModel: NoteConfirmationViewModel = hiltViewModel()
) {
    // The text field shows this collected value rather than local state, so each keystroke goes
    // through updateNote and comes back here when the flow emits.
    val note by viewModel.note.collectAsState()
    val isConfirmEnabled by viewModel.isConfirmEnabled.collectAsState()
    Column(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .systemBarsPadding()
    ) {
        Toolbar(title = stringResource(R.string.confirmation_type_note))
        Spacer(Modifier.height(16.dp))
        // requiredHeight keeps the field at 120 dp whatever the parent allows, and maxLines caps
        // it at 10 visible lines.
        TextField(
            note,
            onValueChange = { viewModel.updateNote(it) },
            Modifier
                .requiredHeight(120.dp)
                .fillMaxWidth(),
            label = { Text(stringResource(R.string.confirmation_type_note)) },
            maxLines = 10
        )
        // The weighted spacer takes up all leftover height, which pushes both button rows to the
        // bottom of the screen.
        Spacer(Modifier.weight(1f))
        Row(Modifier.fillMaxWidth()) {
            ActionButton(Modifier.weight(1f), R.string.button_clear_field) { viewModel.clearNote() }
            ActionButton(Modifier.weight(1f), R.string.button_cancel) { navigator.navigateUp() }
        }
        Row(Modifier.fillMaxWidth()) {
            // Save stays disabled while isConfirmEnabled is false, and confirm receives both the
            // leaf UUID and the navigator.
            ActionButton(
                Modifier.weight(1f),
                R.string.button_save,
                enabled = isConfirmEnabled
            ) { viewModel.confirm(leafUUID, navigator) }
        }
    }
}
