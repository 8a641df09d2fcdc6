/*
 * Room access to the sensors table: inserts skip conflicting rows, getAll reads every row, clear
 * deletes every row, and a Flow reports the row count.
 */
package net.lanlatia.odinn.machine_learning.sensors.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import net.lanlatia.odinn.machine_learning.sensors.data.local.model.LocalDbSensors

@Dao
interface SensorsDao {
    @Transaction
    suspend fun addTransactional(sensors: List<LocalDbSensors>) {
        add(sensors)
    }

    /**
     * IGNORE drops a row whose primary key already exists rather than failing; rows with a null id
     * get a generated key.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun add(sensors: List<LocalDbSensors>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun add(sensors: LocalDbSensors)

    @Query("SELECT * FROM sensors")
    suspend fun getAll(): List<LocalDbSensors>

    @Query("DELETE FROM sensors")
    suspend fun clear()

    /**
     * Room re-emits this Flow whenever the sensors table changes.
     */
    @Query("Select COUNT(*) FROM sensors")
    fun observeReceivedCount(): Flow<Int?>
}
