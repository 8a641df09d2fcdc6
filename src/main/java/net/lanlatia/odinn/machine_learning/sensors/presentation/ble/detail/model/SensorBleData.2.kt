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
                // Quaternion samples produce no SensorData; returning null makes mapNotNull leave
                // them out.
                null
            }
        }
    }
}
