/*
 * Converts zone records between the local-database row and the domain Zone, field by field.
 */
package net.lanlatia.odinn.positioning.data

import javax.inject.Inject

import net.lanlatia.odinn.common.domain.DomainMapper
import net.lanlatia.odinn.positioning.domain.model.Zone

class LocalDbZonesMapper @Inject constructor() : DomainMapper<Zone, LocalDbZone> {

    /**
     * Zone takes name before spaceId, while LocalDbZone takes spaceId first. Both are Strings, so
     * swapping them would compile and silently mix them up.
     */
    override fun mapToDomain(dataEntity: LocalDbZone): Zone = Zone(
        dataEntity.id,
        dataEntity.name,
        dataEntity.spaceId,
        dataEntity.description ?: "",
        dataEntity.x0,
        dataEntity.y0,
        dataEntity.x1,
        dataEntity.y1,
        dataEntity.color,
        dataEntity.isWifiAvailable,
    )

    /**
     * A null description is kept as null here, but mapToDomain turns it into an empty string, so a
     * round trip does not give back null.
     */
    override fun mapFromDomain(domainEntity: Zone): LocalDbZone = LocalDbZone(
        domainEntity.id,
        domainEntity.spaceId,
        domainEntity.name,
        domainEntity.description,
        domainEntity.x0,
        domainEntity.y0,
        domainEntity.x1,
        domainEntity.y1,
        domainEntity.color,
        domainEntity.isWifiAvailable
    )
}
