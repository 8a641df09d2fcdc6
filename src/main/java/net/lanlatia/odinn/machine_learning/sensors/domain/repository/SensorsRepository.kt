/*
 * Declares how sensor readings are handled: saved singly or in batches as ApiSensors, counted
 * through a Flow, cleared, and read back as interpolated SensorData.
 */
package net.lanlatia.odinn.machine_learning.sensors.domain.repository

import kotlinx.coroutines.flow.Flow
import net.lanlatia.odinn.machine_learning.sensors.data.remote.model.ApiSensors
import net.lanlatia.odinn.machine_learning.sensors.domain.model.SensorData

interface SensorsRepository {

    fun observeReceivedCount(): Flow<Int>

    suspend fun saveSensorData(sensorData: List<ApiSensors>)

    suspend fun saveSensorData(sensorData: ApiSensors)

    suspend fun clearSensorData()

    suspend fun getInterpolatedSensorData(): List<SensorData>

}
