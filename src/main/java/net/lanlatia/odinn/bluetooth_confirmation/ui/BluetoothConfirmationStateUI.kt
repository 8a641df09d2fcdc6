/*
 * Holds UI state for Bluetooth confirmation: adapter status, target device details and signal
 * strength readings.
 */
package net.lanlatia.odinn.bluetooth_confirmation.ui

import net.lanlatia.odinn.bluetooth_confirmation.domain.BluetoothAdapterStatus

/**
 * All fields default to null, meaning not yet known.
 */
data class BluetoothConfirmationStateUI(
    val bluetoothAdapterStatus: BluetoothAdapterStatus? = null,
    val targetMAC: String? = null,
    val targetRSSI: Int? = null,
    val isConnectionNeed: Boolean? = null,
    val targetDeviceName: String? = null,
    val currentRSSI: Int? = null
)
