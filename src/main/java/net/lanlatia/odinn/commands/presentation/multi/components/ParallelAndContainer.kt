/*
 * Draws a bordered block for a confirmation node whose children are all shown together, with one
 * row per child leaf. ParallelAndContainer reads the node's children in list order and picks a
 * stage row for each by its confirmation type. Each tap row forwards the leaf's id, and sometimes
 * its object id, string value or ML flag, to the matching CommandPageActions callback. Nested
 * group types hand the child to SerialAndContainer, ParallelOrContainer or this function again, so
 * a tree of groups renders as nested bordered blocks. The caller's isSerialAvailable flag is
 * passed down unchanged to every row and nested block.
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
 * Renders one group node and, through recursion, its whole subtree. isSerialAvailable defaults to
 * true and is the only input that controls whether rows can be tapped. No row's availability
 * depends on whether a sibling is done.
 */
@Composable
fun ParallelAndContainer(
    modifier: Modifier = Modifier,
    confirmation: CommandConfirmationUI?,
    actions: CommandPageActions,
    isSerialAvailable: Boolean = true
) {
    // A null node renders nothing at all, not even the border or header, so callers can pass an
    // optional child straight in.
    if (confirmation == null) return
    Column(
        modifier = modifier
            .padding(10.dp)
            .border(2.dp, Color.Black, RectangleShape)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header's done state comes from the group's own confirmedAt and is not derived from
        // its children. A group can therefore show as not done while every child row is done,
        // until the group itself gets a timestamp.
        ConfirmationContainerStage(
            isDone = confirmation.confirmedAt != null,
            title = "всё одновременно"
        )
        // Rows appear in the order of the children list. Each branch sets isDone from that leaf's
        // confirmedAt being non-null.
        confirmation.children.forEach { leaf ->
            when (leaf.confirmationTypeId) {
                // These five types share one generic tap row, and each calls onLeafConfirmation
                // with the leaf id and true.
                ConfirmationType.Button,
                ConfirmationType.Movement,
                ConfirmationType.Action,
                ConfirmationType.External,
                ConfirmationType.Operation ->
                    ConfirmStage(
                        title = "Нажать кнопку",
                        icon = Icons.Outlined.TouchApp,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isSerialAvailable,
                        onTapAction = {
                            actions.onLeafConfirmation(leaf.id, true)
                        }
                    )

                // Recognition uses the same callback and arguments as the Video branch further
                // down: the leaf id, true, and the leaf's isMlUsed flag.
                ConfirmationType.Recognition -> {
                    ConfirmStage(
                        title = "Снять видео",
                        icon = Icons.Outlined.VideoCall,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isSerialAvailable,
                        onTapAction = {
                            actions.onRecordVideo(leaf.id, true, leaf.isMlUsed)
                        }
                    )
                }

                // This lambda is remembered under the actions key, so the same instance is reused
                // across recompositions until actions changes. It passes no leaf id, so every
                // Sensor row triggers the same parameterless call.
                ConfirmationType.Sensor -> {
                    ConfirmStage(
                        title = "Нажать кнопку",
                        icon = Icons.Outlined.TouchApp,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isSerialAvailable,
                        onTapAction = remember(actions) { { actions.onSensorConfirmation() } }
                    )
                }

                // The title comes from a string resource and not a literal, so it follows the
                // app's localisation.
                ConfirmationType.Thermographic -> {
                    ConfirmStage(
                        title = stringResource(R.string.confirmation_type_thermographic),
                        icon = Icons.Outlined.Thermostat,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isSerialAvailable,
                        onTapAction = { actions.onThermographicConfirmation(leaf.id) }
                    )
                }

                // The checklist callback receives both the leaf id and its objectId, which
                // identifies what to fill.
                ConfirmationType.CheckList -> {
                    ConfirmStage(
                        title = "Пройти по списку",
                        icon = Icons.Outlined.ListAlt,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isSerialAvailable,
                        onTapAction = { actions.onChecklistFill(leaf.id, leaf.objectId) }
                    )
                }

                // The barcode scan is started with only the leaf id.
                ConfirmationType.Barcode -> {
                    ConfirmStage(
                        title = "Отсканировать код",
                        icon = Icons.Outlined.QrCodeScanner,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isSerialAvailable,
                        onTapAction = { actions.barcodeStart(leaf.id) }
                    )
                }

                // The photo callback also gets isMlUsed, like the video branches.
                ConfirmationType.Photo -> {
                    ConfirmStage(
                        title = "Сделать фото",
                        icon = Icons.Outlined.PhotoCamera,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isSerialAvailable,
                        onTapAction = { actions.onPhotoConfirmation(leaf.id, leaf.isMlUsed) }
                    )
                }

                // The position confirmation is keyed only by leaf id, and its title comes from
                // resources.
                ConfirmationType.Position -> {
                    ConfirmStage(
                        title = stringResource(R.string.confirmation_type_position),
                        icon = Icons.Filled.AddLocation,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isSerialAvailable,
                        onTapAction = { actions.onPositionConfirmation(leaf.id) }
                    )
                }

                // The note confirmation is keyed only by leaf id, and its title comes from
                // resources.
                ConfirmationType.Note -> {
                    ConfirmStage(
                        title = stringResource(R.string.confirmation_type_note),
                        icon = Icons.AutoMirrored.Outlined.Note,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isSerialAvailable,
                        onTapAction = { actions.onNoteConfirmation(leaf.id) }
                    )
                }

                // Audio attachments and files share one row. objectId is converted to a string
                // before it is handed to onOpenFile.
                ConfirmationType.AudioAttachment, ConfirmationType.File -> {
                    ConfirmStage(
                        title = "Открыть файл",
                        icon = Icons.Outlined.FileOpen,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isSerialAvailable,
                        onTapAction = { actions.onOpenFile(leaf.id,leaf.objectId.toString()) }
                    )
                }

                // A null stringValue is replaced with an empty string, so onNfcStart always
                // receives a non-null String.
                ConfirmationType.Tag -> {
                    ConfirmStage(
                        title = "Отсканировать метку NFC",
                        icon = Icons.Outlined.Nfc,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isSerialAvailable,
                        onTapAction = { actions.onNfcStart(leaf.id, leaf.stringValue ?: "") }
                    )
                }

                // This branch is identical to Recognition and passes true and the ML flag to
                // onRecordVideo.
                ConfirmationType.Video -> {
                    ConfirmStage(
                        title = "Снять видео",
                        icon = Icons.Outlined.VideoCall,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isSerialAvailable,
                        onTapAction = { actions.onRecordVideo(leaf.id, true, leaf.isMlUsed) }
                    )
                }

                // Only the first element of params is read. For an empty list, rssi falls back to
                // 0 and isConnectionNeed to false. For example, params = [] and stringValue = null
                // produce BluetoothConfirmationParam(leaf.id, "", 0, false).
                ConfirmationType.Device -> {
                    ConfirmStage(
                        title = "Подключиться к Bluetooth устройству",
                        icon = Icons.Outlined.Bluetooth,
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isSerialAvailable,
                        onTapAction = {
                            val params = leaf.params
                            val rssi = params.firstOrNull()?.rssi ?: 0
                            val isConnectionNeed = params.firstOrNull()?.isConnectionNeed ?: false
                            actions.onDeviceConfirmation(
                                BluetoothConfirmationParam(
                                    leaf.id, leaf.stringValue ?: "", rssi, isConnectionNeed
                                )
                            )
                        }
                    )
                }

                // A Zone leaf uses AutoConfirmStage, which takes no tap action, so this row only
                // reflects the done and available state.
                ConfirmationType.Zone -> {
                    // If the leaf has no zone, the name is empty and the title ends after the
                    // fixed prefix.
                    val zoneTitle = leaf.zone?.name ?: ""
                    AutoConfirmStage(
                        title = "Зайти в зону $zoneTitle",
                        isDone = leaf.confirmedAt != null,
                        isAvailableToDone = isSerialAvailable
                    )
                }

                // A nested serial group is drawn by SerialAndContainer with the same actions and
                // flag, so callbacks from deeper leaves reach the same handler.
                ConfirmationType.SerialAnd -> {
                    SerialAndContainer(
                        confirmation = leaf,
                        actions = actions,
                        isSerialAvailable = isSerialAvailable
                    )
                }

                // This is a recursive call. Recursion depth equals the nesting depth of
                // ParallelAnd groups in the confirmation tree.
                ConfirmationType.ParallelAnd -> {
                    ParallelAndContainer(
                        confirmation = leaf,
                        actions = actions,
                        isSerialAvailable = isSerialAvailable
                    )
                }

                // A nested ParallelOr group is delegated to ParallelOrContainer with the same
                // actions and availability flag.
                ConfirmationType.ParallelOr -> {
                    ParallelOrContainer(
                        confirmation = leaf,
                        actions = actions,
                        isSerialAvailable = isSerialAvailable
                    )
                }

                // SerialOr children are drawn with ParallelOrContainer as well, receiving the same
                // three arguments as the ParallelOr branch.
                ConfirmationType.SerialOr -> {
                    ParallelOrContainer(
                        confirmation = leaf,
                        actions = actions,
                        isSerialAvailable = isSerialAvailable
                    )
                }

                else -> {}
            }
        }
    }

}
