/*
 * Turns an API beacon into the domain Beacon, copying fields one to one.
 */
package net.lanlatia.odinn.positioning.data

import javax.inject.Inject
import net.lanlatia.odinn.common.domain.ToDomainMapper
import net.lanlatia.odinn.positioning.domain.model.Beacon

class ApiBeaconMapper @Inject constructor() : ToDomainMapper<ApiBeacon, Beacon> {

    /**
     * Nulls in spaceId and color become empty strings, so the domain model never receives null for
     * them.
     */
    override fun mapToDomain(dataEntity: ApiBeacon): Beacon = Beacon(
        id = dataEntity.id,
        mac = dataEntity.mac,
        name = dataEntity.name,
        spaceId = dataEntity.spaceId ?: "",
        x = dataEntity.x,
        y = dataEntity.y,
        isMobile = dataEntity.isMobile,
        color = dataEntity.color ?: "",
    )
}
