package net.lanlatia.odinn.commands.presentation

import java.util.UUID
import net.lanlatia.odinn.bluetooth_confirmation.domain.BluetoothConfirmationParam
import net.lanlatia.odinn.commands.presentation.entities.CommandFileUi
import net.lanlatia.odinn.commands.presentation.entities.DeviceAttrUI

/**
 * Holder for all page-level user action callbacks.
 */
data class CommandPageActions(
    val onStart: () -> Unit = {},
    val onComment: (UUID) -> Unit = {},
    val onSaveValue: (Long) -> Unit = {},
    val onSaveLastValue: (Long) -> Unit = {},
    val onPhoto: () -> Unit = {},
    val onReject: () -> Unit = {},
    val onPause: () -> Unit = {},
    val onNoCommands: () -> Unit = {},
    val onPhotoConfirmation: (UUID?, Boolean) -> Unit = { _, _ -> },
    val onButtonConfirmation: (UUID) -> Unit = {},
    val onAttrConfirmation: (List<DeviceAttrUI>) -> Unit = {},
    val onChecklistFill: (UUID?, UUID?) -> Unit = { _, _ -> },
    val onFilesClick: () -> Unit = {},
    val barcodeStart: (UUID?) -> Unit = {},
    val onNfcStart: (UUID?, String?) -> Unit = { _, _ -> },
    val onOpenFile: (UUID?, String) -> Unit = { _, _ -> },
    val onRecordVideo: (UUID?, Boolean, Boolean) -> Unit = { _, _, _ -> },
    val onBarcodeConfirmation: (UUID?, String) -> Unit = { _, _ -> },
    val onDeviceConfirmation: (BluetoothConfirmationParam) -> Unit = {},
    val onLeafConfirmation: (UUID, Boolean) -> Unit = { _, _ -> },
    val onSensorConfirmation: () -> Unit = {},
    val onThermographicConfirmation: (UUID) -> Unit = {},
    val onPositionConfirmation: (UUID) -> Unit = {},
    val onPositionConfirmationWatch: () -> Unit = {},
    val onNoteConfirmation: (UUID) -> Unit = {},
    val onCommandFileClickIndex: (List<CommandFileUi>, Int) -> Unit = { _, _ -> },
)
