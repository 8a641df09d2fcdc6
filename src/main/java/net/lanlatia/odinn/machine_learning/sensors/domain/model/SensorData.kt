/*
 * Holds one reading of three-axis accelerometer and gyroscope values, each nullable, plus an
 * optional instant, all serialized under snake_case keys.
 */
package net.lanlatia.odinn.machine_learning.sensors.domain.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only timestamp has a default, so under default decoding settings it alone may be absent from the
 * input; the axis keys must be present, though their values may be null.
 */
@Serializable
data class SensorData(
    @SerialName("accelerometer_x")
    val accelerometerX: Float?,
    @SerialName("accelerometer_y")
    val accelerometerY: Float?,
    @SerialName("accelerometer_z")
    val accelerometerZ: Float?,
    @SerialName("gyroscope_x")
    val gyroscopeX: Float?,
    @SerialName("gyroscope_y")
    val gyroscopeY: Float?,
    @SerialName("gyroscope_z")
    val gyroscopeZ: Float?,
    val timestamp: Instant? = null
)
