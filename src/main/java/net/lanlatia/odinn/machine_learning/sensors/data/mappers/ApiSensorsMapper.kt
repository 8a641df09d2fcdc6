/*
 * Turns an API sensor record into a new, unsaved sensors table row.
 */
package net.lanlatia.odinn.machine_learning.sensors.data.mappers

import javax.inject.Inject
import kotlinx.datetime.Clock
import net.lanlatia.odinn.common.domain.ToLocalDbMapper
import net.lanlatia.odinn.machine_learning.sensors.data.local.model.LocalDbSensors
import net.lanlatia.odinn.machine_learning.sensors.data.remote.model.ApiSensors

class ApiSensorsMapper @Inject constructor(): ToLocalDbMapper<ApiSensors, LocalDbSensors> {
    override fun mapToLocalDb(apiEntity: ApiSensors): LocalDbSensors {
        // id is null so Room assigns a fresh key on insert.
        return LocalDbSensors(
            id = null,
            timestamp = apiEntity.timestamp ?: Clock.System.now(),
            accelerometerX = apiEntity.accelerometerX,
            accelerometerY = apiEntity.accelerometerY,
            accelerometerZ = apiEntity.accelerometerZ,
            gyroscopeX = apiEntity.gyroscopeX,
            gyroscopeY = apiEntity.gyroscopeY,
            gyroscopeZ = apiEntity.gyroscopeZ
        )
    }
}
