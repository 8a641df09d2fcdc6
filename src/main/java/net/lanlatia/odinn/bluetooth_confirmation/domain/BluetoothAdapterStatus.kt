package net.lanlatia.odinn.bluetooth_confirmation.domain

/**
 * Possible states of the Bluetooth adapter.
 *
 * - [ACTIVE] — Bluetooth is enabled and ready to use.
 * - [DISABLE] — Bluetooth is turned off.
 * - [CANCEL_ENABLE] — User denied the request to enable Bluetooth.
 * - [CANCEL_CONNECTION] — Connection with the target device was canceled.
 */
enum class BluetoothAdapterStatus {
    /**
     * The only status in which Bluetooth is usable; the others report it off or a cancelled step.
     */
    ACTIVE,
    DISABLE,
    CANCEL_ENABLE,
    CANCEL_CONNECTION
}
