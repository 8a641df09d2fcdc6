package net.lanlatia.odinn.commands.presentation

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import net.lanlatia.odinn.bluetooth_confirmation.domain.BluetoothConfirmationParam
import net.lanlatia.odinn.commands.presentation.entities.DeviceAttrUI
import net.lanlatia.odinn.commands.presentation.multi.AutoConfirmStage
import net.lanlatia.odinn.commands.presentation.multi.components.ParallelAndContainer
import net.lanlatia.odinn.commands.presentation.multi.components.ParallelOrContainer
import net.lanlatia.odinn.commands.presentation.multi.components.SerialAndContainer
import net.lanlatia.odinn.common.presentation.focus.SmartFocusable
import net.lanlatia.odinn.common.presentation.theme.outer_padding
import net.lanlatia.odinn.templates.data.model.ConfirmationType
import java.util.UUID

/**
 * Lays out the command screen side by side: the info bar on top, the command details
 * with the confirmation section on the left, the time bar and command actions on the right,
 * and the bottom info bar.
 */
@Composable
fun HorizontalCommand(
    state: ActiveCommandInfoState = ActiveCommandInfoState(),
    actions: CommandPageActions = CommandPageActions(),
    infoBarState: InfoBarState = InfoBarState(),
    infoBarActions: InfoBarActions = InfoBarActions(),
    onClickAppointed: () -> Unit
) {
    Column(modifier = Modifier.fillMaxSize()) {
        SmartFocusable(id = "user_profile", order = 100) { focusRequester ->
            InfoBar(
                state = infoBarState,
                toProfile = infoBarActions.onProfileClicked,
                modifier = focusRequester
            )
        }
        Separator()
        Row(modifier = Modifier.fillMaxSize()) {
            // Both columns take weight 1f, so the row splits the width evenly between details and
            // actions.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(outer_padding),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // With no command, only the empty-state info shows. The detail, confirmation and
                // document sections below all need a command.
                if (state.cmd == null) NoCommandInfo(
                    onNoCommands = actions.onNoCommands
                )
                else {
                    InfoTaskBar(
                        entityNamesHolderUi = state.entityNamesHolderUi,
                        taskName = state.legacyCmd?.task?.nameDynamic,
                        task = state.legacyCmd?.task?.descriptionDynamic
                    )
                    CommandFilesLayout(
                        items = state.cmd.commandFilesHolder.taskFiles,
                        onClick = actions.onCommandFileClickIndex
                    )
                    // The command author's name is passed as fileName. Missing names and
                    // descriptions fall back to "".
                    InfoCommandBar(
                        entityNamesHolderUi = state.entityNamesHolderUi,
                        name = state.legacyCmd?.nameDynamic ?: "",
                        description = state.legacyCmd?.descriptionDynamic ?: "",
                        fileName = state.cmd.author?.name ?: ""
                    )
                    CommandFilesLayout(
                        items = state.cmd.commandFilesHolder.projectFiles,
                        onClick = actions.onCommandFileClickIndex
                    )

                    // The quantity input shows only when a target value is set and the status is
                    // "started", "partly" or "paused". A missing target or current value is passed
                    // as "".
                    SmartSaveNewQuantity(
                        target = state.cmd.confirmation?.quantifiableTargetValue ?: "",
                        value = state.cmd.confirmation?.quantifiableCurrentValue ?: "",
                        onClick = actions.onSaveValue,
                        onClickLastCell = actions.onSaveLastValue,
                        visibility = !state.cmd.confirmation?.quantifiableTargetValue.isNullOrEmpty() &&
                                (state.cmd.status == "started" ||
                                        state.cmd.status == "partly" ||
                                        state.cmd.status == "paused")
                    )
                    // Confirmation widgets render only while the command is in progress. A null
                    // confirmation gives a null subject, which matches only the empty else branch,
                    // so every named branch can read state.cmd.confirmation as present.
                    if (state.inProgress) when (state.cmd.confirmation?.confirmationTypeId) {
                        ConfirmationType.SIGN,
                        ConfirmationType.CONFIRM_BUTTON,
                        ConfirmationType.MANUAL,
                        ConfirmationType.API_CUSTOM
                        -> SmartButtonConfirmation(
                            onClickConfirmation = { actions.onButtonConfirmation(state.cmd.confirmationId) },
                            enabled = state.isEnabledDone()
                        )

                        // Customizables from all params are flattened into one list. A param
                        // without extra adds no items, but keeps its own actionId for those it
                        // does add.
                        ConfirmationType.DEVICE -> SmartActionAttrsConfirmation(
                            items = state.cmd.confirmation.params.map { p ->
                                (p.extra?.customizables ?: emptyList()).map {
                                    // Each customizable id must be a valid UUID string.
                                    // UUID.fromString throws on a missing id (mapped to "") or a
                                    // malformed one, and that exception escapes composition.
                                    DeviceAttrUI(
                                        id = UUID.fromString(it.id ?: ""),
                                        name = it.name ?: "",
                                        value = it.value ?: "",
                                        actionId = p.extra?.actionId ?: ""
                                    )
                                }
                            }.flatten(), onRequestUpdateAction = {
                                actions.onAttrConfirmation(
                                    it
                                )
                            })

                        // EDO and VAN share the video confirmation and get no enabled flag, unlike
                        // the button, file and note branches.
                        ConfirmationType.EDO,
                        ConfirmationType.VAN -> SmartVideoConfirmation(
                            actions = actions,
                            isMlUsed = state.cmd.confirmation.isMlUsed()
                        )

                        // Photo takes its ML flag from the command's mlConfirmation, while EDO and
                        // VAN ask the confirmation itself through isMlUsed().
                        ConfirmationType.PHOTO -> SmartPhotoConfirmation(
                            actions = actions,
                            isMlUsed = state.cmd.mlConfirmation != null,
                            photoId = state.cmd.confirmation.id
                        )

                        ConfirmationType.FILE,
                        ConfirmationType.VIDEO -> SmartFileConfirmation(
                            actions = actions,
                            confirmationId = state.cmd.confirmation.id,
                            objectId = state.cmd.confirmation.objectId.toString(),
                            enabled = state.isEnabledDone()
                        )

                        ConfirmationType.NOTE -> SmartNoteConfirmation(
                            actions = actions,
                            confirmationId = state.cmd.confirmationId,
                            enabled = state.isEnabledDone()
                        )

                        ConfirmationType.GEOLOCATION -> SmartPositionConfirmations(
                            actions = actions,
                            confirmationId = state.cmd.confirmationId,
                            enabled = state.isEnabledDone()
                        )

                        ConfirmationType.THERMOGRAPHIC -> SmartThermographicConfirmation(
                            actions = actions,
                            confirmationId = state.cmd.confirmationId,
                            enabled = state.isEnabledDone()
                        )

                        ConfirmationType.PRESS_SYNC -> SmartSensorConfirmation(
                            actions = actions,
                            enabled = state.isEnabledDone()
                        )

                        ConfirmationType.CHECKLIST -> SmartChecklistConfirmation(
                            actions = actions, confirmation = state.cmd.confirmation
                        )

                        ConfirmationType.BARCODE -> SmartBarcodeConfirmation(
                            actions = actions, confirmationId = state.cmd.confirmation.id
                        )

                        ConfirmationType.NFC -> SmartNfcConfirmation(actions = actions)
                        // The auto stage is always shown as active and counts as done once
                        // confirmedAt is set. Without a zone, the label ends right after the
                        // prefix.
                        ConfirmationType.AUTO -> AutoConfirmStage(
                            taskName = "Зайти в зону ${state.cmd.confirmation.zone?.name ?: ""}", isTaskDone = state.cmd.confirmation.confirmedAt != null,
                            isActive = true
                        )

                        ConfirmationType.DEVICE_ONLINE -> DeviceConfirmation(
                            actions = actions, param = state.cmd.confirmation.run {
                                // Only the first param feeds rssi and the connection flag. With no
                                // params, rssi is 0 and no connection is required.
                                BluetoothConfirmationParam(
                                    id = this.id,
                                    content = this.stringValue.orEmpty(),
                                    rssi = this.params.firstOrNull()?.rssi ?: 0,
                                    isConnectionNeeded = this.params.firstOrNull()?.isConnectionNeed
                                        ?: false
                                )
                            }
                        )

                        // OR and XOR share one container, so any difference between them is
                        // handled inside ParallelOrContainer or the confirmation data.
                        ConfirmationType.OR, ConfirmationType.XOR -> ParallelOrContainer(
                            confirmation = state.cmd.confirmation, actions = actions
                        )
                        ConfirmationType.AND -> ParallelAndContainer(
                            confirmation = state.cmd.confirmation, actions = actions
                        )

                        ConfirmationType.AND_ORDER -> SerialAndContainer(
                            confirmation = state.cmd.confirmation, actions = actions
                        )
                        else -> {}
                    }
                    SmartCommandDocuments(
                        state = state, actions = actions
                    )
                }
                // Comment actions depend only on a command existing and comments not being
                // disabled. They stay available outside progress, and the command id serves as the
                // comment number.
                if (state.cmd != null && !state.cmd.isCommentsDisabled) SmartCommandCommentActions(
                    onComment = actions.onComment, commentNumber = state.cmd.id
                )
            }
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(outer_padding),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Column {
                    InfoTimeBar(
                        norm = state.norm,
                        normVisibility = state.normVisibility,
                        timer = state.timer,
                        commandsLeft = state.commandsLeft,
                        hasNewCommands = state.hasNewCommands,
                        onClickAppointed = onClickAppointed
                    )
                    // The object area needs both the command and its legacy form. With only one of
                    // them, it is skipped.
                    if (state.cmd != null && state.legacyCmd != null) InfoCommandObjectArea(state = state)
                }
                // The focus group keeps focus traversal among the command actions together as one
                // unit.
                if (state.cmd != null) Box(modifier = Modifier.focusGroup()) {
                    ActionsCommand(actions, state.inProgress, state)
                }
            }
        }
        // The bottom bar sits after the full-size row in the outer column.
        BottomInfoBar(infoBarActions, infoBarState)

    }

}
