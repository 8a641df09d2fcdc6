/*
 * Compose pieces for a command screen: action buttons that change once the command is started, a
 * documents button, a comment button and a full-screen rejection confirmation. ActionsCommand
 * chooses between CommandInitialActions and CommandStartedActions by isCommandStarted, passing
 * callbacks from CommandPageActions and the shared ActiveCommandInfoState, whose cmd fields decide
 * which buttons appear. Optional FocusRequesters are handed down to the matching buttons so a
 * caller can move focus onto them. RejectionPage sends its two buttons to RejectionPageActions and
 * asks for focus once when it first appears.
 */
package net.lanlatia.odinn.commands.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import java.util.UUID
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.ActionButton

/**
 * The reject requester goes to both branches because both can show a reject button, but only one
 * branch is composed at a time, so it is attached to at most one button.
 */
@Composable
fun ActionsCommand(
    actions: CommandPageActions = CommandPageActions(),
    isCommandStarted: Boolean = false,
    state: ActiveCommandInfoState,
    startFocusRequester: FocusRequester? = null,
    pauseFocusRequester: FocusRequester? = null,
    rejectFocusRequester: FocusRequester? = null,
) {
    Column(
        verticalArrangement = Arrangement.Center
    ) {
        // Before the start there is a start/reject row; after it, a column with pause-or-continue
        // and reject.
        if (!isCommandStarted) {
            CommandInitialActions(
                onStartPressed = actions.onStart,
                onRejectPressed = actions.onReject,
                state = state,
                startFocusRequester = startFocusRequester,
                rejectFocusRequester = rejectFocusRequester
            )
        } else {
            CommandStartedActions(
                onRejectPressed = actions.onReject,
                onPausedPress = actions.onPause,
                state = state,
                pauseFocusRequester = pauseFocusRequester,
                rejectFocusRequester = rejectFocusRequester
            )
        }
    }
}

/**
 * Renders nothing unless a document list exists and has entries.
 */
@Composable
fun CommandDocuments(
    state: ActiveCommandInfoState,
    actions: CommandPageActions = CommandPageActions(),
    documentsFocusRequester: FocusRequester? = null,
) {
    val cmd = state.cmd
    val template = cmd?.template
    val files = template?.files
    // A null cmd, template or files makes the chain null, and comparing with true turns that into
    // false, so the button is hidden rather than failing.
    if (files?.isNotEmpty() == true) {
        ActionButton(modifier = Modifier.fillMaxWidth(), caption = stringResource(id = R.string.button_command_documents),
            focusRequester = documentsFocusRequester,
            onClick = { actions.onFilesClick() }
        )
    }
}

/**
 * Start is shown in every case and reject only when the command allows it. Both use weight 1f, so
 * together they split the row evenly, and start alone fills it.
 */
@Composable
fun CommandInitialActions(onStartPressed: () -> Unit = {}, onRejectPressed: () -> Unit = {},
                          state: ActiveCommandInfoState,
                          startFocusRequester: FocusRequester? = null,
                          rejectFocusRequester: FocusRequester? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        ActionButton(modifier = Modifier.weight(1f), caption = stringResource(id = R.string.button_command_start),
            focusRequester = startFocusRequester,
            onClick = { onStartPressed() })
        // A null cmd or a null or false flag hides the reject button.
        if (state.cmd?.canBeRejected == true) {
            ActionButton(modifier = Modifier.weight(1f), caption = stringResource(id = R.string.button_command_reject),
                focusRequester = rejectFocusRequester,
                onClick = { onRejectPressed() })
        }
    }
}

/**
 * Each button is full width, so they stack vertically. If neither flag is true, the column is
 * empty.
 */
@Composable
fun CommandStartedActions(onRejectPressed: () -> Unit = {}, onPausedPress: () -> Unit = {},
                          state: ActiveCommandInfoState,
                          pauseFocusRequester: FocusRequester? = null,
                          rejectFocusRequester: FocusRequester? = null
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        if (state.cmd?.isPauseAllowed == true) {
            // The caption reads pause only when status is exactly "started". Any other status,
            // including null, reads continue. Both captions call the same onPausedPress, so the
            // caller decides between pausing and resuming.
            ActionButton(
                modifier = Modifier.fillMaxWidth(),
                caption = if (state.cmd?.status == "started") stringResource(id = R.string.button_command_pause)
                        else stringResource(id = R.string.button_command_continue),
                focusRequester = pauseFocusRequester,
                onClick = { onPausedPress() })
        }
        if (state.cmd?.canBeRejected == true) {
            ActionButton(modifier = Modifier.fillMaxWidth(), caption = stringResource(id = R.string.button_command_reject),
                focusRequester = rejectFocusRequester,
                onClick = { onRejectPressed() })
        }
    }
}

/**
 * The single button has weight 1f and fills the row. Its click passes the cmdId from this
 * composition to the callback, so the handler knows which command to comment on.
 */
@Composable
fun CommandCommentActions(onCommentPressed: (cmdId: UUID) -> Unit = {},
                          onPhotoPressed: () -> Unit = {},
                          cmdId: UUID,
                          commentFocusRequester: FocusRequester? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        ActionButton(modifier = Modifier.weight(1f),
            focusRequester = commentFocusRequester,
            caption = stringResource(id = R.string.button_command_comment),
            onClick = { onCommentPressed(cmdId) })
    }
}

@Composable
fun RejectionPage(actions: RejectionPageActions) {
    // remember keeps the same requester across recompositions, so the one attached below is the
    // one asked for focus.
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, the effect runs once when the page enters composition and not on later
    // recompositions. By then the requester has been attached through the modifiers below.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Box(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize()
            .padding(5.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // SpaceBetween places the confirmation text at the top and the button row at the bottom.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column (verticalArrangement = Arrangement.Top) {
                // The 50 dp spacer pushes the question down from the top edge.
                Spacer(modifier = Modifier.height(50.dp))
                Text(text = stringResource(R.string.label_command_reject_confirmation),
                    style = MaterialTheme.typography.h3)
            }
            Row(
                modifier = Modifier
                    .focusGroup()
                    .focusRequester(focusRequester)
                    .fillMaxWidth()) {

                // No only cancels the pending rejection through cancelRejection.
                ActionButton(modifier = Modifier
                        .focusRequester(focusRequester)
                        .weight(1f),
                    caption = R.string.button_no,
                    onClick = {
                        actions.cancelRejection()
                    })
                // Yes confirms through reject. With weight 1f on both buttons, each takes half the
                // row.
                ActionButton(modifier = Modifier
                    .weight(1f),
                    caption = R.string.button_yes,
                    onClick = {
                        actions.reject()
                    })
            }
        }
    }
}

/**
 * Two previews are registered, one at 600 by 400 dp and one at 400 by 400 dp.
 */
@Preview("Actions command preview - 16x9", device = Devices.DEFAULT, widthDp = 600, heightDp = 400)
@Preview("Actions command preview - 4x3", device = Devices.DEFAULT, widthDp = 400, heightDp = 400)
@Composable
fun ActionsCommandPreview() {
}
