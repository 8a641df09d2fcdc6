/*
 * Renders one "any of" confirmation group as a black-bordered column: a header stage, then one row
 * per child confirmation, chosen by the child's confirmationTypeId. Leaf children become stages
 * that pass the child's id and any type-specific fields to the matching callback on
 * CommandPageActions. Group children are drawn by this composable or by the And containers, which
 * receive the availability computed here. Availability passes from parent to child: a confirmed
 * group turns its children off, and an open group passes on whatever its parent allowed. Children
 * whose type has no branch draw nothing.
 */
package net.lanlatia.odinn.commands.presentation.multi.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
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
 * Takes the group node and the callback holder; isSerialAvailable is the permission handed down by
 * the parent and defaults to true, so a top-level call is enabled unless the caller says
 * otherwise.
 */
@Composable
fun ParallelOrContainer(
    modifier: Modifier = Modifier,
    confirmation: CommandConfirmationUI?,
    actions: CommandPageActions,
    isSerialAvailable: Boolean = true
) {
    // Returning before the Column means a null group leaves no padding, border or header on
    // screen, not even an empty frame.
    if (confirmation == null) return
    // Padding is applied before the border, so the 10 dp gap lies outside the black frame;
    // fillMaxSize comes last and makes the framed area take the remaining space.
    Column(
        modifier = modifier
            .padding(10.dp)
            .border(width = 2.dp, color = Color.Black, shape = RectangleShape)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header's done state follows only the group's own confirmedAt; a confirmed child does
        // not mark the header done here.
        ConfirmationContainerStage(
            title = "одно из",
            isDone = confirmation.confirmedAt != null
        )
        // Worked cases: a group already confirmed gives false whatever the parent sent; an open
        // group under a parent passing true gives true; an open group under a parent passing false
        // gives false. So a child is actionable only when its group is open and every enclosing
        // group allowed it.
        val isLeafAvailableToDone = if (confirmation.confirmedAt != null) false
        else isSerialAvailable
        // Children are drawn in list order, one stage or nested container each; an empty list
        // leaves just the header inside the frame.
        confirmation.children.forEach { leaf ->
            when (leaf.confirmationTypeId) {
                // Photo children forward isMlUsed along with the id, so the photo handler can tell
                // whether this leaf uses recognition.
                ConfirmationType.Photo -> ConfirmStage(
                    title = "Сделать фото",
                    icon = Icons.Outlined.PhotoCamera,
                    isDone = leaf.confirmedAt != null,
                    isAvailableToDone = isLeafAvailableToDone,
                    onTapAction = {
                        actions.onPhotoConfirmation(leaf.id, leaf.isMlUsed)
                    }
                )

                // These five types share one button stage and all report through
                // onLeafConfirmation with true, so they can only be told apart by the leaf id.
                ConfirmationType.Operation,
                ConfirmationType.Movement,
                ConfirmationType.External,
                ConfirmationType.Action,
                ConfirmationType.Button -> {
                    ConfirmStage(
                        title = "Нажать кнопку",
                        icon = Icons.Outlined.TouchApp,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isLeafAvailableToDone,
                        onTapAction = {
                            actions.onLeafConfirmation(leaf.id, true)
                        }
                    )
                }

                // The sensor callback takes no leaf id. remember(actions) keeps the same lambda
                // instance across recompositions until actions changes, whereas the other branches
                // build a new lambda on each pass.
                ConfirmationType.Sensor -> {
                    ConfirmStage(
                        title = "Нажать кнопку",
                        icon = Icons.Outlined.TouchApp,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isLeafAvailableToDone,
                        onTapAction = remember(actions) { { actions.onSensorConfirmation() } }
                    )
                }

                // Recognition uses the same title, icon and onRecordVideo call as the Video branch
                // below, with true and the leaf's isMlUsed.
                ConfirmationType.Recognition -> {
                    ConfirmStage(
                        title = "Снять видео",
                        icon = Icons.Outlined.VideoCall,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isLeafAvailableToDone,
                        onTapAction = {
                            actions.onRecordVideo(
                                leaf.id,
                                true,
                                leaf.isMlUsed,
                            )
                        }
                    )
                }

                // The Position title comes from a string resource, unlike most titles here, which
                // are literals.
                ConfirmationType.Position -> {
                    ConfirmStage(
                        title = stringResource(R.string.confirmation_type_position),
                        icon = Icons.Filled.AddLocation,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isLeafAvailableToDone,
                        onTapAction = {
                            actions.onPositionConfirmation(leaf.id)
                        }
                    )
                }

                // Note children open the note flow with only the leaf id.
                ConfirmationType.Note -> {
                    ConfirmStage(
                        title = stringResource(R.string.confirmation_type_note),
                        icon = Icons.AutoMirrored.Outlined.Note,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isLeafAvailableToDone,
                        onTapAction = {
                            actions.onNoteConfirmation(leaf.id)
                        }
                    )
                }

                // Checklist filling needs both the leaf id and its objectId, which names what the
                // checklist belongs to.
                ConfirmationType.CheckList -> {
                    ConfirmStage(
                        title = "Пройти по списку",
                        icon = Icons.Outlined.ListAlt,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isLeafAvailableToDone,
                        onTapAction = {
                            actions.onChecklistFill(leaf.id, leaf.objectId)
                        }
                    )
                }

                // SerialOr children are drawn by this same composable, so they get the same "any
                // of" header, border and availability rule as ParallelOr groups.
                ConfirmationType.SerialOr -> {
                    ParallelOrContainer(
                        confirmation = leaf,
                        actions = actions,
                        isSerialAvailable = isLeafAvailableToDone
                    )
                }

                // A nested ParallelOr recurses with the computed availability as its
                // isSerialAvailable, so a confirmed parent disables the nested group's children as
                // well.
                ConfirmationType.ParallelOr -> {
                    ParallelOrContainer(
                        confirmation = leaf,
                        actions = actions,
                        isSerialAvailable = isLeafAvailableToDone
                    )
                }

                // SerialAnd groups go to SerialAndContainer with the same availability flag.
                ConfirmationType.SerialAnd -> {
                    SerialAndContainer(
                        confirmation = leaf,
                        actions = actions,
                        isSerialAvailable = isLeafAvailableToDone
                    )
                }

                // ParallelAnd groups go to ParallelAndContainer with the same flag.
                ConfirmationType.ParallelAnd -> {
                    ParallelAndContainer(
                        confirmation = leaf,
                        actions = actions,
                        isSerialAvailable = isLeafAvailableToDone
                    )
                }

                // Audio attachments share the file stage, and both pass objectId as a string to
                // onOpenFile.
                ConfirmationType.AudioAttachment,
                ConfirmationType.File -> {
                    ConfirmStage(
                        title = "Открыть файл",
                        icon = Icons.Outlined.FileOpen,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isLeafAvailableToDone,
                        onTapAction = {
                            actions.onOpenFile(leaf.id, leaf.objectId.toString())
                        }
                    )
                }

                // Only the first entry of params is read. With no params the target RSSI falls
                // back to 0 and no connection is required, and a missing stringValue gives an
                // empty MAC.
                ConfirmationType.Device -> {
                    ConfirmStage(
                        title = "Подключиться к Bluetooth устройству",
                        icon = Icons.Outlined.Bluetooth,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isLeafAvailableToDone,
                        onTapAction = {
                            actions.onDeviceConfirmation.invoke(
                                BluetoothConfirmationParam(
                                    leafUUID = leaf.id,
                                    targetMAC = leaf.stringValue ?: "",
                                    targetRSSI = leaf.params.firstOrNull()?.rssi ?: 0,
                                    isConnectionNeed = leaf.params.firstOrNull()
                                        ?.isConnectionNeed ?: false
                                )
                            )
                        }

                    )
                }

                // Zone stages take no tap action, since AutoConfirmStage only shows state. If the
                // zone or its name is null, the title is just the prefix.
                ConfirmationType.Zone -> {
                    AutoConfirmStage(
                        title = ("Зайти в зону " + (leaf.zone?.name ?: "")),
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isLeafAvailableToDone,
                    )
                }

                // Barcode scanning starts with only the leaf id, so matching a scanned code to a
                // leaf happens in barcodeStart's handler.
                ConfirmationType.Barcode -> {
                    ConfirmStage(
                        title = "Отсканировать код",
                        icon = Icons.Outlined.QrCodeScanner,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isLeafAvailableToDone,
                        onTapAction = {
                            actions.barcodeStart(leaf.id)
                        }
                    )
                }

                // Same call as the Recognition branch: the id, true, and isMlUsed.
                ConfirmationType.Video -> {
                    ConfirmStage(
                        title = "Снять видео",
                        icon = Icons.Outlined.VideoCall,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isLeafAvailableToDone,
                        onTapAction = {
                            actions.onRecordVideo(
                                leaf.id,
                                true,
                                leaf.isMlUsed,
                            )
                        }
                    )
                }

                // The expected NFC tag value comes from stringValue and falls back to an empty
                // string when it is null.
                ConfirmationType.Tag -> {
                    ConfirmStage(
                        title = "Отсканировать метку NFC",
                        icon = Icons.Outlined.Nfc,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isLeafAvailableToDone,
                        onTapAction = {
                            actions.onNfcStart(leaf.id, leaf.stringValue ?: "")
                        }
                    )
                }

                // Thermographic confirmation passes only the leaf id and takes its title from a
                // string resource.
                ConfirmationType.Thermographic -> {
                    ConfirmStage(
                        title = stringResource(R.string.confirmation_type_thermographic),
                        icon = Icons.Outlined.Thermostat,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isLeafAvailableToDone,
                        onTapAction = {
                            actions.onThermographicConfirmation(leaf.id)
                        }
                    )
                }

                else -> {}
            }

        }
    }
}
