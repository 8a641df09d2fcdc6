package net.lanlatia.odinn.bluetooth_confirmation.presentation

import net.lanlatia.odinn.bluetooth_confirmation.domain.BluetoothAdapterStatus

/**
 * Holder of UI interaction callbacks for the confirmation screen.
 *
 * Used to trigger various confirmation actions from the UI layer.
 */
data class BluetoothConfirmationActions (
    val startEnableBluetooth: () -> Unit,     // Starts enabling Bluetooth
    val onBtSetAdapterStatus: (BluetoothAdapterStatus) -> Unit, // Updates Bluetooth adapter status
    val showRequiredDevices: () -> Unit,      // Shows required devices
    val startSDeviceConnection: () -> Unit,   // Starts device connection
)
