/*
 * Renders a serial "and" group of confirmation steps as a bordered column and decides, step by
 * step, which of its children the user may act on. SerialAndContainer draws a header stage for the
 * group. It then walks the children in list order, picks a stage widget for each confirmation type
 * and routes each tap to a CommandPageActions callback. A local flag carries availability down the
 * list: it starts from the caller's value, and after each child it is replaced by
 * isAvailableForNextItem for that child. A step therefore unlocks only once the step before it
 * counts as done. Nested groups recurse into the matching container, passing the current flag.
 */
package net.lanlatia.odinn.commands.presentation.multi.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Note
import androidx.compose.material.icons.filled.AddLocation
import androidx.compose.material.icons.outlined.Bluetooth
import androidx.compose.material.icons.outlined.FileOpen
import androidx.compose.material.icons.outlined.ListAlt
import androidx.compose.material.icons.outlined.Nfc
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material.icons.outlined.QrCodeScanner
import androidx.compose.material.icons.outlined.Thermostat
import androidx.compose.material.icons.outlined.TouchApp
import androidx.compose.material.icons.outlined.VideoCall
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import net.lanlatia.odinn.R
import net.lanlatia.odinn.bluetooth_confirmation.domain.BluetoothConfirmationParam
import net.lanlatia.odinn.commands.presentation.CommandPageActions
import net.lanlatia.odinn.commands.presentation.entities.CommandConfirmationUI
import net.lanlatia.odinn.commands.presentation.multi.AutoConfirmStage
import net.lanlatia.odinn.commands.presentation.multi.ConfirmStage
import net.lanlatia.odinn.commands.presentation.multi.ConfirmationContainerStage
import net.lanlatia.odinn.templates.data.model.ConfirmationType

/**
 * Draws nothing when confirmation is null. The group's own confirmedAt drives the header, and its
 * children drive the rows below it.
 */
@Composable
fun SerialAndContainer(
    modifier: Modifier = Modifier,
    confirmation: CommandConfirmationUI?,
    actions: CommandPageActions,
    isSerialAvailable: Boolean = true,
) {
    // Inside apply, confirmedAt and children are read from the group. The lambda parameter also
    // named confirmation further down shadows it and always means the current child.
    confirmation?.apply {
        // This is a plain local, not remembered state, so it is rebuilt on every recomposition and
        // the chain is always recomputed from the current children data.
        var isSerial: Boolean = isSerialAvailable
        Column(modifier = modifier
            .padding(10.dp)
            .border(2.dp, Color.Black, RectangleShape)
            .fillMaxSize()) {
            // The header's done mark comes only from the group's own confirmedAt, independent of
            // whether its children are done.
            ConfirmationContainerStage(
                isDone = confirmedAt != null,
                title = "всё по порядку"
            )
            // List order is chain order. Example with isSerialAvailable true: A is confirmed, B is
            // not, C follows. A gets true, B gets true because A is done, and C gets false because
            // B is not.
            children.forEach { confirmation ->
                when (confirmation.confirmationTypeId) {
                    // These five types share the plain button stage, which confirms the leaf
                    // directly through onLeafConfirmation with its id and true.
                    ConfirmationType.Movement,
                    ConfirmationType.Operation,
                    ConfirmationType.External,
                    ConfirmationType.Action,
                    ConfirmationType.Button -> {
                        ConfirmStage(
                            isDone = confirmation.confirmedAt != null,
                            title = "Нажать кнопку",
                            icon = Icons.Outlined.TouchApp,
                            isAvailableToDone = isSerial,
                            onTapAction = {
                                actions.onLeafConfirmation(
                                    confirmation.id,
                                    true
                                )
                            }
                        )
                    }

                    // Recognition and Video below render identical stages, and both call
                    // onRecordVideo with true and the child's isMlUsed flag.
                    ConfirmationType.Recognition -> {
                        ConfirmStage(
                            isDone = confirmation.confirmedAt != null,
                            title = "Снять видео",
                            icon = Icons.Outlined.VideoCall,
                            isAvailableToDone = isSerial,
                            onTapAction = {
                                actions.onRecordVideo(
                                    confirmation.id,
                                    true,
                                    confirmation.isMlUsed
                                )
                            }
                        )
                    }

                    // Unlike the other leaf types, the sensor tap passes no id to its callback.
                    ConfirmationType.Sensor -> {
                        ConfirmStage(
                            isDone = confirmation.confirmedAt != null,
                            title = "Нажать кнопку",
                            icon = Icons.Outlined.TouchApp,
                            isAvailableToDone = isSerial,
                            onTapAction = { actions.onSensorConfirmation() }
                        )
                    }

                    ConfirmationType.Thermographic -> {
                        ConfirmStage(
                            isDone = confirmation.confirmedAt != null,
                            title = stringResource(R.string.confirmation_type_thermographic),
                            icon = Icons.Outlined.Thermostat,
                            isAvailableToDone = isSerial,
                            onTapAction = { actions.onThermographicConfirmation(confirmation.id) }
                        )
                    }

                    // The checklist handler receives both the leaf id and its objectId.
                    ConfirmationType.CheckList -> {
                        ConfirmStage(
                            isDone = confirmation.confirmedAt != null,
                            title = "Пройти по списку",
                            icon = Icons.Outlined.ListAlt,
                            isAvailableToDone = isSerial,
                            onTapAction = {
                                actions.onChecklistFill(
                                    confirmation.id,
                                    confirmation.objectId
                                )
                            }
                        )
                    }

                    ConfirmationType.Barcode -> {
                        ConfirmStage(
                            isDone = confirmation.confirmedAt != null,
                            title = "Отсканировать код",
                            icon = Icons.Outlined.QrCodeScanner,
                            isAvailableToDone = isSerial,
                            onTapAction = { actions.barcodeStart(confirmation.id) }
                        )
                    }

                    // When isMlUsed is true, the title switches from the take-photo wording to the
                    // confirm wording, and the same flag is forwarded to onPhotoConfirmation.
                    ConfirmationType.Photo -> {
                        ConfirmStage(
                            isDone = confirmation.confirmedAt != null,
                            title = if (!confirmation.isMlUsed) "Сделать фото" else "Подтвердить",
                            icon = Icons.Outlined.PhotoCamera,
                            isAvailableToDone = isSerial,
                            onTapAction = {
                                actions.onPhotoConfirmation(
                                    confirmation.id,
                                    confirmation.isMlUsed,
                                )
                            }
                        )
                    }

                    ConfirmationType.Position -> {
                        ConfirmStage(
                            isDone = confirmation.confirmedAt != null,
                            title = stringResource(R.string.confirmation_type_position),
                            icon = Icons.Filled.AddLocation,
                            isAvailableToDone = isSerial,
                            onTapAction = { actions.onPositionConfirmation(confirmation.id) }
                        )
                    }

                    ConfirmationType.Note -> {
                        ConfirmStage(
                            isDone = confirmation.confirmedAt != null,
                            title = stringResource(R.string.confirmation_type_note),
                            icon = Icons.AutoMirrored.Outlined.Note,
                            isAvailableToDone = isSerial,
                            onTapAction = { actions.onNoteConfirmation(confirmation.id) }
                        )
                    }

                    // Audio attachments and files share the open-file stage, and objectId is
                    // passed in its string form.
                    ConfirmationType.AudioAttachment,
                    ConfirmationType.File -> {
                        ConfirmStage(
                            isDone = confirmation.confirmedAt != null,
                            title = "Открыть файл",
                            icon = Icons.Outlined.FileOpen,
                            isAvailableToDone = isSerial,
                            onTapAction = {
                                actions.onOpenFile(
                                    confirmation.id,
                                    confirmation.objectId.toString()
                                )
                            }
                        )
                    }

                    // A null stringValue becomes an empty string before it reaches onNfcStart.
                    ConfirmationType.Tag -> {
                        ConfirmStage(
                            isDone = confirmation.confirmedAt != null,
                            title = "Отсканировать метку NFC",
                            icon = Icons.Outlined.Nfc,
                            isAvailableToDone = isSerial,
                            onTapAction = {
                                actions.onNfcStart(
                                    confirmation.id,
                                    confirmation.stringValue.orEmpty(),
                                )
                            }
                        )
                    }

                    ConfirmationType.Video -> {
                        ConfirmStage(
                            isDone = confirmation.confirmedAt != null,
                            title = "Снять видео",
                            icon = Icons.Outlined.VideoCall,
                            isAvailableToDone = isSerial,
                            onTapAction = {
                                actions.onRecordVideo(
                                    confirmation.id,
                                    true,
                                    confirmation.isMlUsed
                                )
                            }
                        )
                    }

                    // Only the first params entry is read. With an empty params list, RSSI falls
                    // back to 0 and isConnectionNeed to false, and a null stringValue gives an
                    // empty MAC.
                    ConfirmationType.Device -> {
                        ConfirmStage(
                            isDone = confirmation.confirmedAt != null,
                            title = "Подключиться к Bluetooth устройству",
                            icon = Icons.Outlined.Bluetooth,
                            isAvailableToDone = isSerial,
                            onTapAction = {
                                actions.onDeviceConfirmation.invoke(
                                    BluetoothConfirmationParam(
                                        leafUUID = confirmation.id,
                                        targetMAC = confirmation.stringValue.orEmpty(),
                                        targetRSSI = confirmation.params.firstOrNull()?.rssi ?: 0,
                                        isConnectionNeed = confirmation.params.firstOrNull()?.isConnectionNeed
                                            ?: false,
                                    )
                                )
                            }
                        )
                    }

                    // The zone stage has no tap action and only shows state. A null zone or name
                    // leaves the title with just its prefix text.
                    ConfirmationType.Zone -> {
                        AutoConfirmStage(
                            title = "Зайти в зону ${confirmation.zone?.name.orEmpty()}",
                            isDone = confirmation.confirmedAt != null,
                            isAvailableToDone = isSerial
                        )
                    }

                    // A nested group takes the current flag as its own starting availability, so
                    // it stays locked until its predecessor is done.
                    ConfirmationType.ParallelAnd -> {
                        ParallelAndContainer(
                            confirmation = confirmation,
                            actions = actions,
                            isSerialAvailable = isSerial
                        )
                    }

                    // This recursive call lets the nested serial group run its own chain with a
                    // fresh local flag seeded from this one.
                    ConfirmationType.SerialAnd -> {
                        SerialAndContainer(
                            confirmation = confirmation,
                            actions = actions,
                            isSerialAvailable = isSerial
                        )
                    }

                    // SerialOr is drawn by the parallel-or container rather than a serial one. Its
                    // completion is still judged by the any-child rule in isAvailableForNextItem.
                    ConfirmationType.ParallelOr,
                    ConfirmationType.SerialOr -> {
                        ParallelOrContainer(
                            confirmation = confirmation,
                            actions = actions,
                            isSerialAvailable = isSerial
                        )
                    }
                }
                // The flag is updated after the child is drawn, so each child sees its
                // predecessor's result rather than its own. The new value depends only on this
                // child, so once a child is done the next one becomes available even if the flag
                // passed in was false.
                isSerial = isAvailableForNextItem(confirmation)
            }
        }
    }
}

// Whether the stage following this one in a serial chain may be started.
fun isAvailableForNextItem(leaf: CommandConfirmationUI): Boolean {
    // This when is an expression with no else branch, so every ConfirmationType needs a branch
    // here and a new type must be added before this compiles. The when in SerialAndContainer is a
    // statement, so a type missing there draws nothing.
    return when (leaf.confirmationTypeId) {
        // Leaf types count as done as soon as they carry a confirmedAt.
        ConfirmationType.Movement,
        ConfirmationType.Operation,
        ConfirmationType.External,
        ConfirmationType.Action,
        ConfirmationType.Button,
        ConfirmationType.Recognition,
        ConfirmationType.Sensor,
        ConfirmationType.Thermographic,
        ConfirmationType.CheckList,
        ConfirmationType.Barcode,
        ConfirmationType.Photo,
        ConfirmationType.Position,
        ConfirmationType.Note,
        ConfirmationType.AudioAttachment,
        ConfirmationType.File,
        ConfirmationType.Tag,
        ConfirmationType.Video,
        ConfirmationType.Device,
        ConfirmationType.Zone -> leaf.confirmedAt != null
        // Only the direct children's confirmedAt values are checked, not the group's own
        // confirmedAt or any grandchildren. An empty group counts as done, since all on an empty
        // list is true. Example: children marked done and not done give false.
        ConfirmationType.ParallelAnd,
        ConfirmationType.SerialAnd -> leaf.children.all { it.confirmedAt != null }
        // The same done and not-done pair gives true here. An empty group yields false, so the
        // next stage stays locked.
        ConfirmationType.ParallelOr,
        ConfirmationType.SerialOr -> leaf.children.any { it.confirmedAt != null }
    }
}
