/*
 * Confirmation result: not confirmed, confirmed with an activity string, or an error.
 */
package net.lanlatia.odinn.machine_learning.sensors.services.model

sealed class SensorsConfirmationStatus {
    data object NotConfirmed : SensorsConfirmationStatus()
    data class Confirmed(val activity: String) : SensorsConfirmationStatus()
    /**
     * The cause may be omitted; it defaults to null.
     */
    data class Error(val message: String, val t: Throwable? = null) : SensorsConfirmationStatus()
}
