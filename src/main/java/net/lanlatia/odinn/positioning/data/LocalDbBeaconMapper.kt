/*
 * Converts beacons between the stored row, the domain Beacon and the API form, copying identity,
 * position, space and colour field by field. Rows built from a Beacon or from the API always get a
 * null description and isWifiAvailable false. Beacon carries neither value, so both are lost on
 * any round trip through the domain model.
 */
package net.lanlatia.odinn.positioning.data

import javax.inject.Inject

import net.lanlatia.odinn.common.domain.DomainMapper
import net.lanlatia.odinn.positioning.domain.model.Beacon

class LocalDbBeaconMapper @Inject constructor(): DomainMapper<Beacon, LocalDbBeacon> {
    override fun mapToDomain(dataEntity: LocalDbBeacon): Beacon {
        return Beacon(
            id = dataEntity.id,
            name = dataEntity.name,
            mac = dataEntity.mac,
            x = dataEntity.x,
            y = dataEntity.y,
            spaceId = dataEntity.spaceId,
            isMobile = dataEntity.isMobile,
            color = dataEntity.color
        )
    }

    override fun mapFromDomain(domainEntity: Beacon): LocalDbBeacon {
        return LocalDbBeacon(
            id = domainEntity.id,
            name = domainEntity.name,
            mac = domainEntity.mac,
            x = domainEntity.x,
            y = domainEntity.y,
            spaceId = domainEntity.spaceId,
            description = null,
            isWifiAvailable = false,
            isMobile = domainEntity.isMobile,
            color = domainEntity.color
        )
    }
    /**
     * A null spaceId or color from the API is stored as an empty string, because the row requires
     * non-null values for both.
     */
    fun mapFromApi(domainEntity: ApiBeacon): LocalDbBeacon {
        return LocalDbBeacon(
            id = domainEntity.id,
            name = domainEntity.name,
            mac = domainEntity.mac,
            x = domainEntity.x,
            y = domainEntity.y,
            spaceId = domainEntity.spaceId?:"",
            description = null,
            isWifiAvailable = false,
            isMobile = domainEntity.isMobile,
            color = domainEntity.color?:""
        )
    }
}
