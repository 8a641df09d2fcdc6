/*
 * Defines the serializable messages read from a watch. There are two kinds: motion samples with
 * three axis values, and status reports with battery, voltage and charging fields. Both use short
 * serial names for their fields.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.ble.model

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class WatchMessage {
    abstract val type: String

    @Serializable
    data class WatchData(
        @SerialName("t") override val type: String,
        @SerialName("x") val x: Float,
        @SerialName("y") val y: Float,
        @SerialName("z") val z: Float,
        val timestamp: Instant = Clock.System.now(),
    ) : WatchMessage()

    /**
     * Registered under the polymorphic name status; WatchData has none, so its fully qualified
     * class name serves as its discriminator.
     */
    @SerialName("status")
    @Serializable
    data class WatchStatus(
        @SerialName("t") override val type: String,
        @SerialName("bat") val battery: Int,
        @SerialName("volt") val voltage: Int,
        @SerialName("chg") val charging: Int
    ) : WatchMessage()
}
