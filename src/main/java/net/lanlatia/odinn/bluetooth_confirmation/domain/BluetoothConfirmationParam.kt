package net.lanlatia.odinn.bluetooth_confirmation.domain

import java.util.UUID

/**
 * Model representing a Bluetooth device used in the confirmation process.
 *
 * @property leafUUID Optional UUID assigned to the leaf during confirmation.
 * @property targetMAC MAC address of the target Bluetooth device.
 * @property targetRSSI RSSI signal strength from the target device.
 *                      A higher value (closer to 0) indicates a stronger signal.
 */
data class BluetoothConfirmationParam(
    val leafUUID: UUID? = null,         // Assigned UUID of the leaf post-confirmation
    val targetMAC: String,              // MAC address of target Bluetooth device
    val targetRSSI: Int = Int.MIN_VALUE,// RSSI signal strength (initially minimal)
    val isConnectionNeed: Boolean = false
)
