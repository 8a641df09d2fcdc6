/*
 * Maps each BLE GATT connection state to a Russian display label; the when has no else branch, so
 * it must cover every state.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.ble.model

import no.nordicsemi.android.kotlin.ble.core.data.GattConnectionState

val GattConnectionState.formattedString: String
    get() = when (this) {
        GattConnectionState.STATE_DISCONNECTED -> "Отключено"
        GattConnectionState.STATE_CONNECTING -> "Подключение"
        GattConnectionState.STATE_CONNECTED -> "Подключено"
        GattConnectionState.STATE_DISCONNECTING -> "Отключение"
    }
