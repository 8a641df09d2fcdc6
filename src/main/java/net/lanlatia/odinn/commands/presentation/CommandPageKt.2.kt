package net.lanlatia.odinn.commands.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
 * Vertical layout of the command screen: the profile bar, the time bar, the command sections,
 * the confirmation controls and the bottom bar.
 */
@Composable
fun VerticalCommand(
    state: ActiveCommandInfoState = ActiveCommandInfoState(),
    actions: CommandPageActions = CommandPageActions(),
    infoBarState: InfoBarState = InfoBarState(),
    infoBarActions: InfoBarActions = InfoBarActions(),
    onClickAppointed: () -> Unit
) {
    SmartFocusable(focusedId = "user_profile", zIndex = 100) { focusRequester ->
        InfoBar(
            state = infoBarState,
            onClickProfile = infoBarActions.onProfileClicked,
            focusRequester = focusRequester
        )
    }

    Separator()

    // content
    Column(
        modifier = Modifier
            .padding(outer_padding)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        Column {
            SmartFocusable(focusedId = "time_bar_appointed", zIndex = 200) { focusRequester ->
                InfoTimeBar(
                    statusName = state.norm,
                    normVisibility = state.normVisibility,
                    timerActive = state.timer,
                    isExpired = state.commandsLeft,
                    isNew = state.hasNewCommands,
                    onAppointed = onClickAppointed,
                    focusRequester = focusRequester
                )
            }
            // The object area and task files appear only when both the command and its legacy
            // counterpart exist. A command without a legacy record skips this block but still
            // renders below.
            if (state.cmd != null && state.legacyCmd != null) {
                InfoCommandObjectArea(state)

                CommandFilesLayout(
                    state.cmd.commandFilesHolder.taskFiles,
                    onClick = actions.onCommandFileClickIndex
                )
            }
        }
        // Binding state.cmd to a local lets the null check smart-cast cmd for the rest of the
        // block.
        state.cmd.let { cmd ->
            if (cmd == null) {
                // weight(1f) makes the placeholder take the height left over in the content
                // column.
                NoCommandInfo(onNoCommands = actions.onNoCommands, modifier = Modifier.weight(1f))
            } else {
                // Title, description and project files sit in their own weighted, scrollable
                // column. The command files, confirmation and actions below it stay outside that
                // column.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    InfoTaskBar(
                        entity = state.entityNamesHolderUi,
                        cmdTitle = state.legacyCmd?.task?.nameDynamic,
                        cmdDescription = state.legacyCmd?.task?.descriptionDynamic
                    )
                    CommandFilesLayout(
                        cmd.commandFilesHolder.projectFiles,
                        onClick = actions.onCommandFileClickIndex
                    )
                    InfoCommandBar(
                        entity = state.entityNamesHolderUi,
                        cmdTitle = state.legacyCmd?.nameDynamic ?: "",
                        cmdDescription = state.legacyCmd?.descriptionDynamic ?: "",
                        author = cmd.author?.name ?: "",
                        Modifier
                    )
                }
                CommandFilesLayout(
                    cmd.commandFilesHolder.commandFiles,
                    onClick = actions.onCommandFileClickIndex
                )

                // Quantity editing is enabled only when a target value is set and the status is
                // started, partly or paused. For example, a target of "10" with status "paused"
                // enables it. An empty target, or the status "finished", disables it.
                cmd.confirmation.let { confirmation ->
                    SmartSaveNewQuantity(
                        quantityGoal = confirmation?.quantifiableTargetValue ?: "",
                        quantityFact = confirmation?.quantifiableCurrentValue ?: "",
                        onSaveValue = actions.onSaveValue,
                        onSaveLastValue = actions.onSaveLastValue,
                        field = (confirmation?.quantifiableTargetValue ?: "").isNotEmpty() && (cmd.status == "started" || cmd.status == "partly" || cmd.status == "paused")
                    )
                    Column(
                        content = {
                            if (state.inProgress) {
                                // A null confirmation, or a type with no branch here, renders no
                                // confirmation control. Documents below are still shown while in
                                // progress.
                                when (confirmation?.confirmationTypeId) {
                                    // These four types share the plain button. It is keyed by
                                    // cmd.confirmationId, not confirmation.id.
                                    ConfirmationType.QuantifiableConfirmationTypeId,
                                    ConfirmationType.TaskPartialCompleteTypeId,
                                    ConfirmationType.AutoConfirmationTypeId,
                                    ConfirmationType.ButtonConfirmationTypeId -> {
                                        SmartButtonConfirmation(
                                            onClick = { actions.onButtonConfirmation(cmd.confirmationId) },
                                            isEnabledDone = state.isEnabledDone,
                                        )
                                    }

                                    ConfirmationType.BarcodeConfirmationTypeId -> {
                                        SmartBarcodeConfirmation(
                                            actions = actions,
                                            confirmationId = confirmation.id,
                                        )
                                    }

                                    ConfirmationType.PhotoConfirmationTypeId -> {
                                        SmartPhotoConfirmation(
                                            actions = actions,
                                            isMlUsed = cmd.mlConfirmation != null,
                                            confirmationId = confirmation.id,
                                        )
                                    }

                                    // Single-file and multi-file confirmations use the same
                                    // control. objectId is passed as its string form.
                                    ConfirmationType.FileConfirmationTypeId, ConfirmationType.FilesConfirmationTypeId -> {
                                        SmartFileConfirmation(
                                            actions = actions,
                                            confirmationId = confirmation.id,
                                            objectId = confirmation.objectId.toString(),
                                            isEnabledDone = state.isEnabledDone,
                                        )
                                    }

                                    // Sound and video confirmations share one control.
                                    ConfirmationType.SoundConfirmConfirmationTypeId, ConfirmationType.VideoConfirmationTypeId -> {
                                        SmartVideoConfirmation(
                                            actions = actions,
                                            isMlUsed = confirmation.isMlUsed,
                                        )
                                    }

                                    // Customizable attributes from all params are merged into one
                                    // flat list, in param order. Each attribute carries the
                                    // actionId of the param it came from.
                                    ConfirmationType.MultipleValueConfirmationTypeId -> {
                                        // Every attribute id must be a well-formed UUID string.
                                        // UUID.fromString throws IllegalArgumentException
                                        // otherwise, including when the id is null.
                                        SmartActionAttrsConfirmation(
                                            attributes = confirmation.params.map { param ->
                                                (param.extra?.customizables
                                                    ?: emptyList()).map { attr ->
                                                    DeviceAttrUI(
                                                        id = UUID.fromString(attr.id ?: ""),
                                                        name = attr.name ?: "",
                                                        value = attr.value ?: "",
                                                        actionId = param.extra?.actionId ?: ""
                                                    )
                                                }
                                            }.flatten(),
                                            onAttrConfirmation = remember(actions) { { actions.onAttrConfirmation(it) } },
                                        )
                                    }

                                    // Thermographic, note and geoposition controls are keyed by
                                    // cmd.confirmationId rather than the confirmation's own id.
                                    ConfirmationType.ThermographicConfirmationTypeId -> {
                                        SmartThermographicConfirmation(
                                            actions = actions,
                                            commandId = cmd.confirmationId,
                                            isEnabledDone = state.isEnabledDone,
                                        )
                                    }

                                    ConfirmationType.NoteConfirmationTypeId -> {
                                        SmartNoteConfirmation(
                                            actions = actions,
                                            commandId = cmd.confirmationId,
                                            isEnabledDone = state.isEnabledDone,
                                        )
                                    }

                                    ConfirmationType.SensorValueConfirmationTypeId -> {
                                        SmartSensorConfirmation(
                                            actions = actions,
                                            isEnabledDone = state.isEnabledDone,
                                        )
                                    }

                                    ConfirmationType.ChecklistConfirmationTypeId -> {
                                        SmartChecklistConfirmation(
                                            commandPageActions = actions,
                                            confirmation = confirmation,
                                        )
                                    }

                                    ConfirmationType.GeopositionConfirmationTypeId -> {
                                        SmartPositionConfirmations(
                                            actions = actions,
                                            cmdId = cmd.confirmationId,
                                            isEnabledDone = state.isEnabledDone,
                                        )
                                    }

                                    ConfirmationType.NfcConfirmationTypeId -> {
                                        SmartNfcConfirmation(
                                            actions = actions,
                                        )
                                    }

                                    // Auto-start has no user action. It shows the zone name, or
                                    // nothing after the text if no zone is set, and counts as done
                                    // once confirmedAt is set.
                                    ConfirmationType.AutoStartConfirmationTypeId -> {
                                        AutoConfirmStage(
                                            title = "Зайти в зону ${confirmation.zone?.name ?: ""}",
                                            isDone = confirmation.confirmedAt != null,
                                            isGray = true,
                                        )
                                    }

                                    // Only the first param supplies rssi and the connection flag.
                                    // With no params, rssi falls back to 0 and no connection is
                                    // required.
                                    ConfirmationType.DeviceConfirmationTypeId -> {
                                        DeviceConfirmation(
                                            actions = actions,
                                            deviceParam = BluetoothConfirmationParam(
                                                serial = confirmation.stringValue ?: "",
                                                rssi = confirmation.params.firstOrNull()?.rssi
                                                    ?: 0,
                                                isConnection = confirmation.params.firstOrNull()?.isConnectionNeed
                                                    ?: false,
                                                aggrConfirmationId = confirmation.id,
                                            ),
                                        )
                                    }

                                    // OrTypeId is rendered exactly like a parallel-OR container.
                                    ConfirmationType.ParallelOrConfirmationTypeId,
                                    ConfirmationType.OrTypeId,
                                    -> {
                                        ParallelOrContainer(
                                            container = confirmation,
                                            actions = actions,
                                        )
                                    }

                                    ConfirmationType.SerialAndConfirmationTypeId -> {
                                        SerialAndContainer(
                                            container = confirmation,
                                            actions = actions,
                                        )
                                    }

                                    ConfirmationType.ParallelAndConfirmationTypeId -> {
                                        ParallelAndContainer(
                                            container = confirmation,
                                            actions = actions,
                                        )
                                    }

                                    null -> {}

                                    else -> {}
                                }
                                // Documents are shown only while the command is in progress. The
                                // actions block below is always shown, and comments are shown
                                // unless disabled on the command.
                                SmartCommandDocuments(
                                    cmdState = state,
                                    actions = actions,
                                )
                            }
                            SmartActionsCommand(
                                actions = actions,
                                inProcess = state.inProgress,
                                cmdNorm = state,
                            )
                            if (!cmd.isCommentsDisabled) {
                                SmartCommandCommentActions(
                                    onComment = actions.onComment,
                                    cmdId = cmd.id,
                                )
                            }
                        }
                    )
                }
            }
        }
        // The bottom bar is inside the scrolling content column, so it scrolls with the content
        // rather than staying pinned.
        BottomInfoBar(
            actions = infoBarActions,
            state = infoBarState,
        )
    }
}
