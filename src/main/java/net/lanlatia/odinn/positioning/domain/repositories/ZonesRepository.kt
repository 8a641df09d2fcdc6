/*
 * Declares zone access on top of UpdatableRepository: synchronous and suspending zone lists, an
 * existence check by UUID, a per-space lookup, a single-zone fetch and a current zone exposed as a
 * StateFlow.
 */
package net.lanlatia.odinn.positioning.domain.repositories

import java.util.UUID
import kotlinx.coroutines.flow.StateFlow
import net.lanlatia.odinn.common.domain.UpdatableRepository
import net.lanlatia.odinn.positioning.domain.model.Zone

interface ZonesRepository:UpdatableRepository {
    fun getZones(): List<Zone>
    /**
     * The current zone is nullable, so collectors must handle the case where no zone is held.
     */
    val zone:StateFlow<Zone?>
    suspend fun allZones(): List<Zone>
    suspend fun isZoneExists(id:UUID): Boolean
    fun requestZones()
    suspend fun fetchZone(zoneId: UUID)
    suspend fun getZonesBySpaceId(spaceId: String): List<Zone>
}
