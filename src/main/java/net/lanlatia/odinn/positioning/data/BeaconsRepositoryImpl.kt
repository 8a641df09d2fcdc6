/*
 * Fills the local beacon store from the positioning API and reads it back, either whole or
 * filtered by space id.
 */
package net.lanlatia.odinn.positioning.data

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import net.lanlatia.odinn.positioning.domain.repositories.BeaconsRepository

class BeaconsRepositoryImpl @Inject constructor(
    private val localBeaconMapper: LocalDbBeaconMapper,
    private val positioningApi: PositioningApi,
    private val beaconDao: BeaconDao,
) : BeaconsRepository {

    override suspend fun syncBeacons() {
        positioningApi.getBeacons().run {
            // A failed response is dropped without error and stored beacons stay unchanged, while
            // a successful one with a null body passes an empty list to the DAO.
            if (isSuccessful) {
                val result = body()?.entities ?: emptyList()
                beaconDao.add(result.map { localBeaconMapper.mapFromApi(it) })
            }
        }
    }

    override suspend fun getLocalBeacons(): List<LocalDbBeacon> {
        return beaconDao.getAll()
    }

    override suspend fun getBeaconsBySpaceId(spaceId: String): List<LocalDbBeacon> {
        // Only this lookup is switched to the IO dispatcher; the other reads run on the caller's
        // context.
        return withContext(Dispatchers.IO) {
            return@withContext beaconDao.getBeaconsBySpaceId(spaceId)
        }
    }
}
