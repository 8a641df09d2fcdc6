/*
 * Holds one sensor sample as a flat record of a timestamp and six axis readings, with each field
 * bound to the same snake_case JSON key for both Moshi and kotlinx.serialization.
 */
package net.lanlatia.odinn.machine_learning.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable, so with the Moshi adapter a key that is absent or null leaves that
 * field null.
 */
@JsonClass(generateAdapter = true)
@Serializable
data class ApiSensorData(
    @Json(name = "timestamp") @SerialName("timestamp") val timestamp: Long?,
    @Json(name = "accelerometer_x") @SerialName("accelerometer_x") val accelerometerX: Float?,
    @Json(name = "accelerometer_y") @SerialName("accelerometer_y") val accelerometerY: Float?,
    @Json(name = "accelerometer_z") @SerialName("accelerometer_z") val accelerometerZ: Float?,
    @Json(name = "gyroscope_x") @SerialName("gyroscope_x") val gyroscopeX: Float?,
    @Json(name = "gyroscope_y") @SerialName("gyroscope_y") val gyroscopeY: Float?,
    @Json(name = "gyroscope_z") @SerialName("gyroscope_z") val gyroscopeZ: Float?
)
