/*
 * Converts stored sensor rows into domain SensorData, copying the axis values and timestamp and
 * dropping the database id.
 */
package net.lanlatia.odinn.machine_learning.sensors.data.mappers

import javax.inject.Inject
import net.lanlatia.odinn.common.domain.ToDomainMapper
import net.lanlatia.odinn.machine_learning.sensors.data.local.model.LocalDbSensors
import net.lanlatia.odinn.machine_learning.sensors.domain.model.SensorData

class LocalDbSensorsMapper @Inject constructor() :
    ToDomainMapper<List<LocalDbSensors>, List<SensorData>> {
    override fun mapToDomain(dataEntity: List<LocalDbSensors>): List<SensorData> {
        // map keeps the order and count, so three rows give three SensorData, and an empty list
        // gives an empty list.
        return dataEntity.map {
            SensorData(
                accelerometerX = it.accelerometerX,
                accelerometerY = it.accelerometerY,
                accelerometerZ = it.accelerometerZ,
                gyroscopeX = it.gyroscopeX,
                gyroscopeY = it.gyroscopeY,
                gyroscopeZ = it.gyroscopeZ,
                timestamp = it.timestamp
            )
        }
    }
}
