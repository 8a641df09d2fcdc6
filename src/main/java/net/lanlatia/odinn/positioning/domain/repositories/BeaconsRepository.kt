/*
 * Declares suspending operations to sync beacons and to read locally stored beacons, either all of
 * them or those of one space.
 */
package net.lanlatia.odinn.positioning.domain.repositories

import net.lanlatia.odinn.positioning.data.LocalDbBeacon

interface BeaconsRepository {
    suspend fun syncBeacons()
    suspend fun getLocalBeacons(): List<LocalDbBeacon>
    suspend fun getBeaconsBySpaceId(spaceId: String): List<LocalDbBeacon>
}
