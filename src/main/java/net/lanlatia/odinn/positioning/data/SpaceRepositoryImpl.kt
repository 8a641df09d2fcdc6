/*
 * Keeps the local space table in step with the positioning API and finds the space the stored
 * beacons belong to. syncSpaces maps each API space through localDbSpaceMapper and stores the
 * whole list in one add call. getSpace only yields a result after both beacons and spaces have
 * been stored.
 */
package net.lanlatia.odinn.positioning.data

import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import net.lanlatia.odinn.positioning.domain.repositories.SpaceRepository

internal class SpaceRepositoryImpl @Inject constructor(
    private val positioningApi: PositioningApi,
    private val spaceDao: SpaceDao,
    private val beaconDao: BeaconDao,
    private val localDbSpaceMapper: LocalDbSpaceMapper
) : SpaceRepository {
    override suspend fun syncSpaces() {
        positioningApi.getSpaces().also {
            // A failed response is dropped without throwing, and a successful one with a null body
            // passes an empty list to spaceDao.add.
            if (it.isSuccessful) {
                (it.body()?.entities ?: emptyList()).map { apiSpace ->
                    localDbSpaceMapper.mapFromApi(apiSpace)
                }.let { spacesList ->
                    spaceDao.add(spacesList)
                }
            }
        }
    }

    override suspend fun getSpace(): LocalDbSpace? =
        withContext(Dispatchers.IO) {
            // Only the first beacon returned is used, and no beacons or a null spaceId gives null.
            // UUID.fromString throws if spaceId is not in UUID form.
            return@withContext beaconDao.getAll().firstOrNull()?.spaceId?.let {
                spaceDao.getById(UUID.fromString(it))
            }
        }
}
