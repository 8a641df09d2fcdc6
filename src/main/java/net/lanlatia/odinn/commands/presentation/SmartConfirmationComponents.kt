/*
 * Wraps each kind of command confirmation widget and each command action button in a focus entry,
 * so that each one holds its own FocusIndices slot and string key. Each wrapper registers,
 * directly or through another wrapper, with SmartFocusable or SmartActionButton. SmartFocusable
 * passes a focus requester into its content lambda, and the wrapped widget attaches it to its
 * focusable element. Callers decide which entries appear through the visible flag, and click
 * handlers are built from CommandPageActions or from callbacks the caller supplies. Two wrappers
 * nest one entry inside another, so a single widget exposes both an input field and a button to
 * focus.
 */
package net.lanlatia.odinn.commands.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.util.UUID
import net.lanlatia.odinn.R
import net.lanlatia.odinn.commands.presentation.entities.CommandConfirmationUI
import net.lanlatia.odinn.commands.presentation.entities.DeviceAttrUI
import net.lanlatia.odinn.common.presentation.focus.FocusIndices
import net.lanlatia.odinn.common.presentation.focus.SmartActionButton
import net.lanlatia.odinn.common.presentation.focus.SmartFocusable

/**
 * A generic single-button confirmation. The key "confirmation_button" and the CONFIRMATION_BUTTON
 * slot are fixed, so every caller of this function, including SmartNoteConfirmation, uses this
 * same focus entry.
 */
@Composable
fun SmartButtonConfirmation(
    title: String = "Выполнить",
    onClick: () -> Unit,
    isEnabledDone: Boolean,
    visible: Boolean = true
) {
    // title, onClick and isEnabledDone are passed by position, so their order must match the first
    // three parameters of ButtonConfirmation. Only the requester is passed by name.
    SmartFocusable(
        key = "confirmation_button",
        index = FocusIndices.CONFIRMATION_BUTTON,
        visible = visible,
        content = { focusRequester ->
            ButtonConfirmation(
                title,
                onClick,
                isEnabledDone,
                focusRequester = focusRequester
            )
        }
    )
}

/**
 * Two nested focus entries: the outer one (510) supplies the requester that the inner widget
 * attaches to its input field, while the inner one (520) stands for the button and gives it its
 * own requester.
 */
@Composable
fun SmartActionAttrsConfirmation(
    initialDeviceAttrs: List<DeviceAttrUI>,
    onClick: (List<DeviceAttrUI>) -> Unit,
    visible: Boolean = true,
) {
    // When visible is false, neither focus entry is composed at all. The visible arguments passed
    // to both SmartFocusable calls below are therefore only ever true.
    if (visible)
        // The inner content lambda captures the outer entry's requester, so the field requester is
        // in scope when the button's requester arrives. SmartActionAttrsConfirmationContent is
        // first called with the attributes, the callback and the field requester, and the value it
        // returns is then invoked with the button's requester.
        SmartFocusable(  // field
            key = "confirmation_action_attrs_field",
            index = FocusIndices.CONFIRMATION_ACTION_ATTRS_FIELD,
            visible = visible,
            content = { fieldFocusRequester ->
                SmartFocusable(  // button
                    key = "confirmation_action_attrs_button",
                    index = FocusIndices.CONFIRMATION_ACTION_ATTRS_BUTTON,
                    visible = visible,
                    content = { buttonFocusRequester ->
                        SmartActionAttrsConfirmationContent(
                            initialDeviceAttrs = initialDeviceAttrs,
                            onClick = { deviceAttrs -> onClick(deviceAttrs) },
                            fieldFocusRequester = fieldFocusRequester
                        )(buttonFocusRequester)
                    }
                )
            }
        )
}

/**
 * This wrapper hands the whole CommandPageActions to the widget, as the barcode, photo, NFC and
 * video wrappers do. The widget then picks its own callbacks instead of receiving a single
 * prepared click handler.
 */
@Composable
fun SmartChecklistConfirmation(
    actions: CommandPageActions,
    confirmation: CommandConfirmationUI?,
    visible: Boolean = true
) {
    SmartFocusable(
        key = "confirmation_checklist",
        index = FocusIndices.CONFIRMATION_CHECKLIST,
        visible = visible,
        content = { focusRequester ->
            ChecklistConfirmation(
                actions,
                confirmation,
                focusRequester = focusRequester
            )
        }
    )
}

/**
 * leafId may be null and is forwarded unchanged to BarcodeConfirmation. The wrapper adds only the
 * focus entry.
 */
@Composable
fun SmartBarcodeConfirmation(
    actions: CommandPageActions,
    leafId: UUID?,
    visible: Boolean = true
) {
    SmartFocusable(
        key = "confirmation_barcode",
        index = FocusIndices.CONFIRMATION_BARCODE,
        visible = visible,
        content = { focusRequester ->
            BarcodeConfirmation(
                actions,
                leafId,
                focusRequester = focusRequester
            )
        }
    )
}

/**
 * isMlUsed is nullable here but non-null in SmartVideoConfirmation. Each value reaches its widget
 * unchanged.
 */
@Composable
fun SmartPhotoConfirmation(
    actions: CommandPageActions,
    isMlUsed: Boolean?,
    leafId: UUID?,
    visible: Boolean = true
) {
    SmartFocusable(
        key = "confirmation_photo",
        index = FocusIndices.CONFIRMATION_PHOTO,
        visible = visible,
        content = { focusRequester ->
            PhotoConfirmation(
                actions,
                isMlUsed,
                leafId,
                focusRequester = focusRequester
            )
        }
    )
}

/**
 * This wrapper passes no isEnabledDone flag, unlike the button-based wrappers. NfcConfirmation
 * gets only actions and the requester.
 */
@Composable
fun SmartNfcConfirmation(
    actions: CommandPageActions,
    visible: Boolean = true
) {
    SmartFocusable(
        key = "confirmation_nfc",
        index = FocusIndices.CONFIRMATION_NFC,
        visible = visible,
        content = { focusRequester ->
            NfcConfirmation(
                actions,
                focusRequester = focusRequester
            )
        }
    )
}

@Composable
fun SmartVideoConfirmation(
    actions: CommandPageActions,
    isMlUsed: Boolean,
    visible: Boolean = true
) {
    SmartFocusable(
        key = "confirmation_video",
        index = FocusIndices.CONFIRMATION_VIDEO,
        visible = visible,
        content = { focusRequester ->
            VideoConfirmation(
                actions,
                isMlUsed,
                focusRequester = focusRequester
            )
        }
    )
}

/**
 * This function delegates to SmartButtonConfirmation, so the note button shares the key
 * "confirmation_button" and the CONFIRMATION_BUTTON slot with the plain button confirmation.
 */
@Composable
fun SmartNoteConfirmation(
    actions: CommandPageActions,
    confirmationId: UUID,
    isEnabledDone: Boolean,
    visible: Boolean = true
) {
    // The click lambda is rebuilt on each composition and captures confirmationId. A changed id
    // therefore takes effect on the next recomposition.
    SmartButtonConfirmation(
        title = stringResource(id = R.string.confirmation_type_note),
        onClick = { actions.onNoteConfirmation(confirmationId) },
        isEnabledDone = isEnabledDone,
        visible = visible
    )
}

/**
 * This function shows two independent buttons. Each has its own focus entry and is composed in the
 * order written.
 */
@Composable
fun SmartPositionConfirmations(
    actions: CommandPageActions,
    confirmationId: UUID,
    isEnabledDone: Boolean,
    visible: Boolean = true
) {
    // Both entries are composed or skipped together, so the visible value passed inside is always
    // true.
    if (visible) {
        // SmartPositionConfirmationClick is called with actions and confirmationId on every
        // composition of this content. The second button's handler below is cached with remember
        // instead.
        SmartFocusable(
            key = "confirmation_position_1",
            index = FocusIndices.CONFIRMATION_POSITION_1,
            visible = visible,
            content = { focusRequester1 ->
                ButtonConfirmation(
                    title = stringResource(id = R.string.confirmation_type_position),
                    onClick = SmartPositionConfirmationClick(actions, confirmationId),
                    isEnabledDone = isEnabledDone,
                    focusRequester = focusRequester1
                )
            }
        )
        // remember(actions) keeps the same handler while the same actions object is passed, and a
        // new actions instance rebuilds it. This handler is built without confirmationId.
        SmartFocusable(
            key = "confirmation_position_2",
            index = FocusIndices.CONFIRMATION_POSITION_2,
            visible = visible,
            content = { focusRequester2 ->
                ButtonConfirmation(
                    title = stringResource(id = R.string.confirmation_type_position_watch),
                    onClick = remember(actions) { SmartPositionWatchClick(actions) },
                    isEnabledDone = isEnabledDone,
                    focusRequester = focusRequester2
                )
            }
        )
    }
}

/**
 * Same nesting as SmartActionAttrsConfirmation: the outer entry (610) gives its requester to the
 * quantity field, and the inner entry (620) is the button, which gets its own requester.
 */
@Composable
fun SmartSaveNewQuantity(
    goal: String,
    currentQuantity: String,
    onSaveQuantityButtonPressed: (newValue: Long) -> Unit,
    onSaveLastValue: (newValue: Long) -> Unit,
    visible: Boolean = true
) {
    // This uses the same guard as SmartActionAttrsConfirmation: when hidden, no focus entries are
    // composed at all.
    if (visible)
        // goal and currentQuantity are passed as strings, while both callbacks receive a Long from
        // the content. The field requester reaches the content through the captured outer lambda
        // parameter.
        SmartFocusable(  // field
            key = "confirmation_save_quantity_field",
            index = FocusIndices.CONFIRMATION_SAVE_QUANTITY_FIELD,
            visible = visible,
            content = { fieldFocusRequester ->
                SmartFocusable(  // button
                    key = "confirmation_save_quantity_button",
                    index = FocusIndices.CONFIRMATION_SAVE_QUANTITY_BUTTON,
                    visible = visible,
                    content = { buttonFocusRequester ->
                        SmartSaveNewQuantityContent(
                            goal = goal,
                            currentQuantity = currentQuantity,
                            onSaveQuantityButtonPressed = onSaveQuantityButtonPressed,
                            onSaveLastValue = onSaveLastValue,
                            fieldFocusRequester = fieldFocusRequester
                        )(buttonFocusRequester)
                    }
                )
            }
        )
}

/**
 * The click handler is built on each composition from actions and confirmationId.
 */
@Composable
fun SmartThermographicConfirmation(
    actions: CommandPageActions,
    confirmationId: UUID,
    isEnabledDone: Boolean,
    visible: Boolean = true
) {
    SmartFocusable(
        key = "confirmation_thermographic",
        index = FocusIndices.CONFIRMATION_THERMOGRAPHIC,
        visible = visible,
        content = { focusRequester ->
            ButtonConfirmation(
                title = stringResource(id = R.string.confirmation_type_thermographic),
                onClick = SmartThermographicConfirmationClick(actions, confirmationId),
                isEnabledDone = isEnabledDone,
                focusRequester = focusRequester
            )
        }
    )
}

/**
 * The handler is remembered only against actions, because it takes no confirmation id.
 */
@Composable
fun SmartSensorConfirmation(
    actions: CommandPageActions,
    isEnabledDone: Boolean,
    visible: Boolean = true
) {
    SmartFocusable(
        key = "confirmation_sensor",
        index = FocusIndices.CONFIRMATION_SENSOR,
        visible = visible,
        content = { focusRequester ->
            ButtonConfirmation(
                title = "Подтвердить",
                onClick = remember(actions) { SmartSensorConfirmationClick(actions) },
                isEnabledDone = isEnabledDone,
                focusRequester = focusRequester
            )
        }
    )
}

/**
 * objectId is captured along with confirmationId when the click handler is built, which happens on
 * each composition.
 */
@Composable
fun SmartFileConfirmation(
    actions: CommandPageActions,
    confirmationId: UUID,
    objectId: String,
    isEnabledDone: Boolean,
    visible: Boolean = true
) {
    SmartFocusable(
        key = "confirmation_file",
        index = FocusIndices.CONFIRMATION_FILE,
        visible = visible,
        content = { focusRequester ->
            ButtonConfirmation(
                title = "Открыть файл",
                onClick = SmartFileConfirmationClick(actions, confirmationId, objectId),
                isEnabledDone = isEnabledDone,
                focusRequester = focusRequester
            )
        }
    )
}

/**
 * The function chooses between two layouts. Before the command starts, it shows a row with Start
 * and an optional Reject button; after the start, it shows a column with Pause/Continue and
 * Reject.
 */
@Composable
fun SmartActionsCommand(
    actions: CommandPageActions,
    isCommandStarted: Boolean,
    state: ActiveCommandInfoState,
    visible: Boolean = true
) {
    if (visible) {
        if (!isCommandStarted) {
            // Both buttons use weight(1f), so when both are shown they split the row width
            // equally. When Reject is absent, Start holds the only weight and takes the full
            // width.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // remember(actions) wraps a lambda literal that calls onStart. The handler
                // instance changes only when a different actions object arrives.
                SmartActionButton(
                    focusKey = "action_start",
                    focusIndex = FocusIndices.ACTION_START,
                    modifier = Modifier.weight(1f),
                    caption = stringResource(R.string.button_command_start),
                    visible = visible,
                    onClick = remember(actions) { { actions.onStart() } }
                )

                 val cmd = state.cmd  // для возможности смарт-кастов
                // Reject appears only when cmd is non-null and canBeRejected is true, so a null
                // cmd hides it.
                if (cmd != null && cmd.canBeRejected) {
                    SmartActionButton(
                        focusKey = "action_reject",
                        focusIndex = FocusIndices.ACTION_REJECT,
                        modifier = Modifier.weight(1f),
                        caption = stringResource(R.string.button_command_reject),
                        visible = visible,
                        onClick = remember(actions) { { actions.onReject() } }
                    )
                }
            }
        } else {
            // spacedBy(8.dp) adds an 8 dp gap between the buttons only when both the pause and
            // reject buttons are present.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                val cmd = state.cmd  // для возможности смарт-кастов
                if (cmd != null && cmd.isPauseAllowed) {
                    // The caption reads state.cmd again. A status of "started" gives the pause
                    // label, and any other status, for example "paused", gives the continue label.
                    SmartActionButton(
                        focusKey = "action_pause",
                        focusIndex = FocusIndices.ACTION_PAUSE,
                        modifier = Modifier.fillMaxWidth(),
                        caption = if (state.cmd?.status == "started")
                            stringResource(R.string.button_command_pause)
                        else stringResource(R.string.button_command_continue),
                        visible = visible,
                        onClick = remember(actions) { { actions.onPause() } }
                    )
                }

                val cmd2 = state.cmd  // для возможности смарт-кастов
                if (cmd2 != null && cmd2.canBeRejected) {
                    // This button uses the same key "action_reject" and slot as the not-started
                    // branch. Only one branch is composed at a time, so the two never register
                    // together.
                    SmartActionButton(
                        focusKey = "action_reject",
                        focusIndex = FocusIndices.ACTION_REJECT,
                        modifier = Modifier.fillMaxWidth(),
                        caption = stringResource(R.string.button_command_reject),
                        visible = visible,
                        onClick = remember(actions) { { actions.onReject() } }
                    )
                }
            }
        }
    }
}

/**
 * The default visible value is true only when cmd, template and files are all non-null and files
 * is non-empty. For example, a null cmd gives null == true, which is false, and an empty file list
 * also gives false.
 */
@Composable
fun SmartCommandDocuments(
    state: ActiveCommandInfoState,
    actions: CommandPageActions,
    visible: Boolean = state.cmd?.template?.files?.isNotEmpty() == true
) {
    SmartActionButton(
        focusKey = "action_documents",
        focusIndex = FocusIndices.ACTION_DOCUMENTS,
        modifier = Modifier.fillMaxWidth(),
        caption = stringResource(R.string.button_command_documents),
        visible = visible,
        onClick = remember(actions) { { actions.onFilesClick() } }
    )
}

@Composable
fun SmartCommandCommentActions(
    onComment: (UUID) -> Unit,
    cmdId: UUID,
    visible: Boolean = true
) {
    // onClick is not remembered: a fresh lambda capturing cmdId is created on each composition.
    SmartActionButton(
        focusKey = "action_comments",
        focusIndex = FocusIndices.ACTION_COMMENTS,
        modifier = Modifier.fillMaxWidth(),
        caption = stringResource(R.string.button_command_comment),
        visible = visible,
        onClick = {
            onComment(cmdId)
        }
    )
}
