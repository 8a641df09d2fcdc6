/*
 * Turns an ApiZone into a domain Zone, copying the first two points into x0,y0 and x1,y1. Null
 * spaceId, description and color become empty strings.
 */
package net.lanlatia.odinn.positioning.data

import javax.inject.Inject
import net.lanlatia.odinn.common.domain.ToDomainMapper
import net.lanlatia.odinn.positioning.domain.model.Zone

class ApiZonesMapper @Inject constructor() : ToDomainMapper<ApiZone, Zone> {
    override fun mapToDomain(dataEntity: ApiZone): Zone {
        // Fewer than two points throws IllegalArgumentException; with three or more, everything
        // past index 1 is ignored.
        require(dataEntity.points.size >=2)
        return Zone(
            id = dataEntity.id,
            name = dataEntity.name,
            spaceId = dataEntity.spaceId ?: "",
            description = dataEntity.description ?: "",
            x0 = dataEntity.points[0].x,
            y0 = dataEntity.points[0].y,
            x1 = dataEntity.points[1].x,
            y1 = dataEntity.points[1].y,
            color = dataEntity.color ?: "",
            isWifiAvailable = dataEntity.isWifiAvailable,
            allowedDuties = dataEntity.allowedDuties,
            deniedDuties = dataEntity.deniedDuties
        )
    }
}
