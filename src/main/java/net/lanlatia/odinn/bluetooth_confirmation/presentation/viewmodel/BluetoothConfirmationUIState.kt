/*
 * Holds the screen state: the confirmation UI model plus an optional IntentSender for connecting a
 * found device.
 */
package net.lanlatia.odinn.bluetooth_confirmation.presentation.viewmodel

import android.content.IntentSender
import net.lanlatia.odinn.bluetooth_confirmation.ui.BluetoothConfirmationStateUI

/**
 * Defaults give a fresh UI model and a null intent; change fields with the data class copy().
 */
data class BluetoothConfirmationUIState(
    val bluetoothConfirmationStateUI: BluetoothConfirmationStateUI = BluetoothConfirmationStateUI(),
    val foundConnectDeviceIntent: IntentSender? = null,
)
