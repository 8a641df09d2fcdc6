/*
 * Declares the closed set of UI events, which holds only OnConfirm.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail

import net.lanlatia.odinn.common.presentation.events.Event

sealed interface SensorBleUiEvent : Event {
    data object OnConfirm : SensorBleUiEvent
}
