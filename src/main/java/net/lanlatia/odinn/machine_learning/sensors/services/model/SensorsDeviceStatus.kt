/*
 * Connection states of a sensor device, with the failure states grouped under a nested sealed
 * Error type.
 */
package net.lanlatia.odinn.machine_learning.sensors.services.model

sealed interface SensorsDeviceStatus {
    data object Connected : SensorsDeviceStatus
    data object Receiving : SensorsDeviceStatus
    data object NotConnected : SensorsDeviceStatus

    /**
     * Matching on Error alone covers all four failure cases at once.
     */
    sealed interface Error : SensorsDeviceStatus {
        data object ApiNotAvailable : Error
        data object DeviceNotFound : Error
        data object DeviceIsNotAcknowledged : Error
        data object CouldNotConnect : Error
    }
}
