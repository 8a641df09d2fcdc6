/*
 * Composable rows for the different kinds of command confirmation, each usually a single
 * full-width button or label. Clicks are handed to CommandPageActions together with the leaf id,
 * confirmation id or parameters the caller passes in. Optional focus requesters let the caller
 * decide which control gets focus. ActionAttrsConfirmation differs from the rest: it keeps its own
 * editable copy of the attributes and returns the edited list only when its button is pressed.
 */
package net.lanlatia.odinn.commands.presentation

import android.app.Activity.RESULT_OK
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Nfc
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.QrCode2
import androidx.compose.material.icons.filled.VideoCall
import androidx.compose.material.icons.outlined.Bluetooth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.lanlatia.odinn.R
import net.lanlatia.odinn.bluetooth_confirmation.domain.BluetoothConfirmationParam
import net.lanlatia.odinn.commands.data.model.LocalDbCommandAggregate
import net.lanlatia.odinn.commands.presentation.entities.CommandConfirmationUI
import net.lanlatia.odinn.commands.presentation.entities.DeviceAttrUI
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.composables.ActionIconButton
import timber.log.Timber
import java.util.UUID

/**
 * Registers an activity-result handler and draws a button; the button itself only calls
 * barcodeStart with the same leafId.
 */
@Composable
fun BarcodeConfirmation(
    actions: CommandPageActions, leafId: UUID?,
    focusRequester: FocusRequester? = null
) {
    // On RESULT_OK the returned intent's dataString is forwarded with the leafId; a null intent or
    // null data string is replaced by an empty string.
    rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == RESULT_OK) {
            actions.onBarcodeConfirmation(leafId, it.data?.dataString ?: "")
        } else {
            // Any result other than RESULT_OK only logs the result under the "CommandPage" tag,
            // and no action is called.
            Timber.tag("CommandPage").d(it.toString())
        }
    }.also {
        Row(Modifier.fillMaxWidth()) {
            ActionIconButton(
                Modifier.weight(1f),
                caption = R.string.button_command_confirmation_code,
                icon = Icons.Default.QrCode2,
                focusRequester = focusRequester
            ) {
                actions.barcodeStart(leafId)
            }
        }
    }
}

@Composable
fun DeviceConfirmation(
    actions: CommandPageActions,
    bluetoothConfirmationParam: BluetoothConfirmationParam,
) {
    Row(Modifier.fillMaxWidth()) {
        ActionIconButton(
            Modifier.weight(1f),
            caption = "Подключиться к Bluetooth устройству",
            icon = Icons.Outlined.Bluetooth,
        ) {
            // The Bluetooth parameter is passed through unchanged; this row takes no leaf id and
            // no focus requester.
            actions.onDeviceConfirmation(bluetoothConfirmationParam)
        }
    }
}

@Composable
fun PhotoConfirmation(
    actions: CommandPageActions, isMlUsed: Boolean?,
    leafId: UUID?,
    focusRequester: FocusRequester? = null
) {
    Row(Modifier.fillMaxWidth()) {
        ActionIconButton(
            Modifier.weight(1f),
            caption = R.string.button_command_photo,
            icon = Icons.Default.PhotoCamera,
            focusRequester = focusRequester
        ) {
            // A null isMlUsed is treated as false.
            actions.onPhotoConfirmation(leafId, isMlUsed ?: false)
        }
    }
}

@Composable
fun ChecklistConfirmation(
    actions: CommandPageActions,
    confirmation: CommandConfirmationUI?,
    focusRequester: FocusRequester? = null
) {
    Row(Modifier.fillMaxWidth()) {
        // Sends the confirmation's id, or null when the confirmation itself is null, with null as
        // the second argument.
        ActionButton(
            Modifier.weight(1f),
            caption = R.string.button_command_checklist,
            onClick = {
                actions.onChecklistFill(confirmation?.id, null)
            },
            focusRequester = focusRequester
        )
    }
}

@Composable
fun PositionConfirmation(cmd: LocalDbCommandAggregate) {
    // Label text followed by zone names joined with the default ", " separator, so zones "A" and
    // "B" give "label: A, B". An empty zone list leaves just the label and ": ".
    Text(
        stringResource(R.string.label_command_postition_zones_to_be) + ": " +
            cmd.template.zones.joinToString(transform = { it.name }),
        style = MaterialTheme.typography.body1
    )
}

@Composable
fun NfcConfirmation(
    actions: CommandPageActions,
    focusRequester: FocusRequester? = null
) {
    Row(Modifier.fillMaxWidth()) {
        ActionIconButton(
            Modifier.weight(1f),
            caption = "Сканировать NFC метку",
            icon = Icons.Default.Nfc,
            focusRequester = focusRequester
        ) {
            // Unlike barcode and photo, NFC scanning starts with both arguments null, so no leaf
            // id is sent.
            actions.onNfcStart(null, null)
        }
    }
}

@Composable
fun VideoConfirmation(
    actions: CommandPageActions, isMlUsed: Boolean,
    focusRequester: FocusRequester? = null
) {
    Row(Modifier.fillMaxWidth()) {
        ActionIconButton(
            Modifier.weight(1f),
            caption = "Снять видео",
            icon = Icons.Default.VideoCall,
            focusRequester = focusRequester
        ) {
            // The second argument is always false here, and only isMlUsed comes from the caller.
            actions.onRecordVideo(null, false, isMlUsed)
        }
    }
}

/**
 * The caller controls both the click handler and whether the button is enabled; the title defaults
 * to a fixed caption.
 */
@Composable
fun ButtonConfirmation(
    title: String = "Выполнить",
    onClick: () -> Unit,
    isEnabledDone: Boolean,
    focusRequester: FocusRequester? = null
) {
    Row(Modifier.fillMaxWidth()) {
        ActionButton(
            Modifier.weight(1f),
            caption = title,
            onClick = onClick,
            enabled = isEnabledDone,
            focusRequester = focusRequester
        )
    }
}

@Composable
fun ActionAttrsConfirmation(
    initialDeviceAttrs: List<DeviceAttrUI>,
    onClick: (List<DeviceAttrUI>) -> Unit,
    fieldFocusRequester: FocusRequester? = null,
    buttonFocusRequester: FocusRequester? = null
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // remember has no keys, so the initial list is copied once. Later changes to
        // initialDeviceAttrs do not reset the edited values while this composable stays in the
        // composition.
        val deviceAttrs = remember {
            mutableStateListOf(*initialDeviceAttrs.toTypedArray())
        }
        // One labelled text field per attribute. The index i ties each field to its slot in the
        // state list.
        deviceAttrs.forEachIndexed { i, deviceAttr ->
            Column(
                Modifier.padding(
                    start = 5.dp,
                    top = 0.dp,
                    end = 5.dp,
                    bottom = 8.dp
                )
            ) {
                Text(
                    deviceAttr.name,
                    style = MaterialTheme.typography.subtitle1
                )
                // Each keystroke replaces element i with a copy that differs only in attrValue.
                // Writing to the snapshot list triggers recomposition with the new value.
                OutlinedTextField(
                    value = deviceAttr.attrValue,
                    onValueChange = {
                        deviceAttrs[i] = deviceAttr.copy(attrValue = it)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .run {
                            // only the first field takes the initial focus
                            if (i == 0 && fieldFocusRequester != null) {
                                // Only the first field is attached to fieldFocusRequester; every
                                // other field keeps the plain modifier.
                                focusRequester(fieldFocusRequester)
                            } else this
                        }
                )
            }
        }
        // toList hands the caller a snapshot, so later edits in the fields do not change a list
        // the caller already received.
        ActionButton(
            Modifier.fillMaxWidth(),
            caption = "Выполнить",
            onClick = {
                onClick(deviceAttrs.toList())
            },
            focusRequester = buttonFocusRequester
        )
    }
}
