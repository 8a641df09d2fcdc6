package net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail.model

import net.lanlatia.odinn.machine_learning.sensors.domain.model.SensorData

/**
 * Samples with no SensorData counterpart are dropped, so the result can be shorter than the input
 * and positions need not match.
 */
fun List<SensorBleData>.toSensorDataList(): List<SensorData> {
    return mapNotNull { bleData ->
        when (bleData) {
            is SensorBleData.AxesFiltered -> {
                SensorData(
                    accX = bleData.accelerometerX,
                    accY = bleData.accelerometerY,
                    accZ = bleData.accelerometerZ,
                    roll = bleData.roll,
                    pitch = bleData.pitch,
                    yaw = bleData.yaw,
                )
            }

            is SensorBleData.AxesRaw -> {
                SensorData(
                    accX = bleData.accelerometerX,
                    accY = bleData.accelerometerY,
                    accZ = bleData.accelerometerZ,
                    roll = bleData.roll,
                    pitch = bleData.pitch,
                    yaw = bleData.yaw,
                )
            }

            is SensorBleData.RawRegisters -> {
                SensorData(
                    accX = bleData.accelerometerX,
                    accY = bleData.accelerometerY,
                    accZ = bleData.accelerometerZ,
                    roll = bleData.roll,
                    pitch = bleData.pitch,
                    yaw = bleData.yaw,
                )
            }

            is SensorBleData.Quaternion -> {
                // Quaternion samples produce no SensorData; returning null makes mapNotNull leave
                // them out.
                null
            }
        }
    }
}
