/*
 * Room access to the beacons table: bulk insert, lookup by id or spaceId, listing all rows, and
 * deleting them all, each as a suspend call.
 */
package net.lanlatia.odinn.positioning.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import java.util.UUID

@Dao
interface BeaconDao {

    /**
     * A row whose key conflicts with a stored one replaces it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun add(zone: List<LocalDbBeacon>)

    @Query("SELECT * FROM beacons WHERE id = :id")
    suspend fun getById(id: UUID): LocalDbBeacon

    @Query("SELECT * FROM beacons WHERE spaceId = :spaceId")
    suspend fun getBeaconsBySpaceId(spaceId: String): List<LocalDbBeacon>

    @Query("SELECT * FROM beacons")
    suspend fun getAll(): List<LocalDbBeacon>

    @Query("DELETE FROM beacons")
    suspend fun clear()
}
