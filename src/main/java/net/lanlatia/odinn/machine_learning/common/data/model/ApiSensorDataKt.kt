/*
 * Maps a domain SensorData to ApiSensorData, turning its timestamp into epoch milliseconds; a null
 * timestamp stays null.
 */
@file:JvmName("ApiSensorDataKt")

package net.lanlatia.odinn.machine_learning.common.data.model

import net.lanlatia.odinn.machine_learning.sensors.domain.model.SensorData

fun SensorData.toApiSensorData() = ApiSensorData(
    timestamp = timestamp?.toEpochMilliseconds(),
    accelerometerX = accelerometerX,
    accelerometerY = accelerometerY,
    accelerometerZ = accelerometerZ,
    gyroscopeX = gyroscopeX,
    gyroscopeY = gyroscopeY,
    gyroscopeZ = gyroscopeZ
)
