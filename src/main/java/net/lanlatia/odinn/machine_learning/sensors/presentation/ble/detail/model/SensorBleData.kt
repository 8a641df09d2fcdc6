/*
 * Models BLE sensor samples as a serializable sealed hierarchy of four kinds, each with a
 * timestamp written as an ISO-8601 string. It also converts lists of samples into domain
 * SensorData. The conversion keeps the accelerometer values, moves roll, pitch and yaw into the
 * gyroscope fields, and drops every quaternion sample, so the result can be shorter than its
 * input.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail.model

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable
import net.lanlatia.odinn.machine_learning.sensors.domain.model.SensorData

/**
 * Because the class is sealed, the when in toSensorDataList must cover every subclass, so adding a
 * new sample kind needs a new branch there.
 */
@Serializable
sealed class SensorBleData {
    abstract val timestamp: Instant

    @Serializable
    data class RawRegisters(
        @Serializable(with = InstantIso8601Serializer::class)
        override val timestamp: Instant,
        val accelerometerX: Float,
        val accelerometerY: Float,
        val accelerometerZ: Float,
        val roll: Float,
        val pitch: Float,
        val yaw: Float,
    ) : SensorBleData()

    /**
     * Holds only orientation components with no accelerometer values, so it has nothing to map
     * into SensorData.
     */
    @Serializable
    data class Quaternion(
        @Serializable(with = InstantIso8601Serializer::class)
        override val timestamp: Instant,
        val w: Float,
        val x: Float,
        val y: Float,
        val z: Float,
    ) : SensorBleData()

    @Serializable
    data class AxesRaw(
        @Serializable(with = InstantIso8601Serializer::class)
        override val timestamp: Instant,
        val accelerometerX: Float,
        val accelerometerY: Float,
        val accelerometerZ: Float,
        val roll: Float,
        val pitch: Float,
        val yaw: Float,
    ) : SensorBleData()

    @Serializable
    data class AxesFiltered(
        @Serializable(with = InstantIso8601Serializer::class)
        override val timestamp: Instant,
        val accelerometerX: Float,
        val accelerometerY: Float,
        val accelerometerZ: Float,
        val roll: Float,
        val pitch: Float,
        val yaw: Float,
    ) : SensorBleData()
}

/**
 * Keeps input order and leaves timestamps out. For example, [RawRegisters, Quaternion,
 * AxesFiltered] gives two SensorData, built from the first and third elements.
 */
fun List<SensorBleData>.toSensorDataList(): List<SensorData> {
    return mapNotNull { bleData ->
        when (bleData) {
            is SensorBleData.AxesFiltered -> {
                // The three non-quaternion branches map the same way: roll goes to gyroscopeX,
                // pitch to gyroscopeY and yaw to gyroscopeZ.
                SensorData(
                    accelerometerX = bleData.accelerometerX,
                    accelerometerY = bleData.accelerometerY,
                    accelerometerZ = bleData.accelerometerZ,
                    gyroscopeX = bleData.roll,
                    gyroscopeY = bleData.pitch,
                    gyroscopeZ = bleData.yaw,
                )
            }

            is SensorBleData.AxesRaw -> {
                SensorData(
                    accelerometerX = bleData.accelerometerX,
                    accelerometerY = bleData.accelerometerY,
                    accelerometerZ = bleData.accelerometerZ,
                    gyroscopeX = bleData.roll,
                    gyroscopeY = bleData.pitch,
                    gyroscopeZ = bleData.yaw,
                )
            }

            is SensorBleData.RawRegisters -> {
                SensorData(
                    accelerometerX = bleData.accelerometerX,
                    accelerometerY = bleData.accelerometerY,
                    accelerometerZ = bleData.accelerometerZ,
                    gyroscopeX = bleData.roll,
                    gyroscopeY = bleData.pitch,
                    gyroscopeZ = bleData.yaw,
                )
            }

            is SensorBleData.Quaternion -> {
                // mapNotNull removes this null, which is how quaternion samples are left out.
                null
            }
        }
    }
}
