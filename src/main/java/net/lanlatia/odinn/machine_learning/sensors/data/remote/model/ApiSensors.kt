/*
 * Holds one remote sensor reading, a timestamp plus accelerometer and gyroscope values on the x, y
 * and z axes, read by kotlinx.serialization from snake_case keys.
 */
package net.lanlatia.odinn.machine_learning.sensors.data.remote.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable, so a JSON null in any field decodes without error.
 */
@Serializable
data class ApiSensors(
    val timestamp: Instant?,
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
    val gyroscopeZ: Float?
)
