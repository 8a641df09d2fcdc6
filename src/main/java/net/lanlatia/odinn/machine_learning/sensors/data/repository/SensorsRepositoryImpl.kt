/*
 * Stores incoming sensor readings in a local table and hands them back as interpolated domain
 * data, emptying the table on each read. Remote readings are mapped to local rows before they are
 * saved, and a read maps all stored rows in one call. One mutex puts saves and the read-then-clear
 * step in a single order. Reads and saves run in the injected IO scope's context.
 */
package net.lanlatia.odinn.machine_learning.sensors.data.repository

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.common.domain.ToDomainMapper
import net.lanlatia.odinn.common.domain.ToLocalDbMapper
import net.lanlatia.odinn.machine_learning.sensors.data.local.SensorsDao
import net.lanlatia.odinn.machine_learning.sensors.data.local.model.LocalDbSensors
import net.lanlatia.odinn.machine_learning.sensors.data.remote.model.ApiSensors
import net.lanlatia.odinn.machine_learning.sensors.domain.model.SensorData
import net.lanlatia.odinn.machine_learning.sensors.domain.repository.SensorsRepository

internal class SensorsRepositoryImpl @Inject constructor(
    @ApplicationScopeIO ioScope: CoroutineScope,
    private val dao: SensorsDao,
    private val apiMapper: ToLocalDbMapper<ApiSensors, LocalDbSensors>,
    private val interpolatorMapper: ToDomainMapper<List<LocalDbSensors>, List<SensorData>>
) : SensorsRepository {

    private val ioDispatcher = ioScope.coroutineContext

    /**
     * Keeps saves from landing between reading the stored readings and clearing them.
     */
    private val readClearMutex = Mutex()

    /**
     * Maps every stored row, then clears the table while still holding the lock, so a reading
     * saved by another coroutine can't be deleted unread; if mapping throws, the clear is skipped
     * and the rows stay.
     */
    override suspend fun getInterpolatedSensorData(): List<SensorData> {
        return withContext(ioDispatcher) {
            readClearMutex.withLock {
                interpolatorMapper.mapToDomain(dao.getAll()).also {
                    // Stored readings are consumed once they have been mapped
                    dao.clear()
                }
            }
        }
    }

    override suspend fun saveSensorData(sensorData: ApiSensors) {
        withContext(ioDispatcher) {
            readClearMutex.withLock { dao.add(apiMapper.mapToLocalDb(sensorData)) }
        }
    }

    override suspend fun saveSensorData(sensorData: List<ApiSensors>) {
        withContext(ioDispatcher) {
            // Mapping runs before the lock is taken, so a large batch doesn't hold up readers;
            // only the DAO write is serialized.
            val mapped = sensorData.map(apiMapper::mapToLocalDb)
            readClearMutex.withLock { dao.addTransactional(mapped) }
        }
    }

    override suspend fun clearSensorData() {
        dao.clear()
    }

    /**
     * The DAO gives null for an empty table; it is read as 0.
     */
    override fun observeReceivedCount(): Flow<Int> {
        return dao.observeReceivedCount().map { it ?: 0 }
    }
}
