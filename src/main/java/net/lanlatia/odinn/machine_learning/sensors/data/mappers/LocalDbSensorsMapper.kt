package net.lanlatia.odinn.machine_learning.sensors.data.mappers

import javax.inject.Inject
import net.lanlatia.odinn.common.domain.ToDomainMapper
import net.lanlatia.odinn.machine_learning.sensors.data.local.model.LocalDbSensors
import net.lanlatia.odinn.machine_learning.sensors.domain.model.SensorData

class LocalDbSensorsMapper @Inject constructor() :
    ToDomainMapper<List<LocalDbSensors>, List<SensorData>> {
    override fun mapToDomain(dataEntity: List<LocalDbSensors>): List<SensorData> {
        // The output keeps the input's order and size, with an empty list giving an empty list.
        // The database id is dropped, and null axis values pass through unchanged.
        return dataEntity.map {
            SensorData(
                accelX = it.accelerometerX,
                accelY = it.accelerometerY,
                accelZ = it.accelerometerZ,
                gyroX = it.gyroscopeX,
                gyroY = it.gyroscopeY,
                gyroZ = it.gyroscopeZ,
                timestamp = it.timestamp
            )
        }
    }
}
