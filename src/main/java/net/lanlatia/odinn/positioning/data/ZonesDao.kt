/*
 * Room DAO for zones, duties and the zones_to_duties link table that records whether a duty is
 * allowed in a zone. Every insert here replaces a row on key conflict, so repeated syncs overwrite
 * stored rows. The relation queries are marked @Transaction so that a zone and the duties Room
 * loads for it in a second query come from one consistent read.
 */
package net.lanlatia.odinn.positioning.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import java.util.UUID

@Dao
interface ZonesDao {
    @Query("SELECT * FROM zones")
    suspend fun getAll(): List<LocalDbZone>

    @Query("SELECT EXISTS(SELECT 1 FROM zones WHERE id = :id)")
    suspend fun isZoneExist(id: UUID): Boolean

    @Query("SELECT * FROM zones WHERE id = :id")
    suspend fun getById(id: UUID): LocalDbZone?

    /**
     * REPLACE overwrites a row that already has this id, so a zone changed on the server is stored.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun add(zone: LocalDbZone)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addDuty(duty: LocalDbDuty)

    @Transaction
    @Query("SELECT * FROM zones")
    suspend fun getZonesWithDuties(): List<ZoneWithDuties>

    @Transaction
    @Query("SELECT * FROM zones WHERE id = :id")
    suspend fun getZoneWithDuties(id: UUID): ZoneWithDuties

    /**
     * Zones are matched on spaceId, which is bound as a String here while the other lookups take
     * UUIDs.
     */
    @Transaction
    @Query("SELECT * FROM zones WHERE spaceId = :spaceId")
    suspend fun getZonesBySpaceId(spaceId: String): List<ZoneWithDuties>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addDutyToZone(ref: LocalZonesDutiesCrossRef)

    /**
     * True only when this zone-to-duty link is stored with the duty allowed.
     */
    @Query("SELECT EXISTS (SELECT * FROM zones_to_duties WHERE dutyId = :dutyId AND zoneId = :zoneId AND isAllowed = 1)")
    suspend fun getDutyAllowance(zoneId: UUID, dutyId: UUID): Boolean

    /**
     * Removes every zone-to-duty link but keeps zones and duties, so getDutyAllowance returns
     * false for every pair until links are added again through addDutyToZone.
     */
    @Query("DELETE FROM zones_to_duties")
    suspend fun clearZonesToDutiesLinks()
}
