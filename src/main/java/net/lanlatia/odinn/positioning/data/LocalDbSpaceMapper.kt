/*
 * Converts space records between the local-database form, the domain Space and the API payload.
 * mapToDomain and mapFromDomain copy each field across, while mapFromApi fills a local record from
 * a server object whose fields may be null. Arguments are positional, so their order must follow
 * each constructor's parameters.
 */
package net.lanlatia.odinn.positioning.data

import java.util.UUID

import javax.inject.Inject

import net.lanlatia.odinn.common.domain.DomainMapper
import net.lanlatia.odinn.positioning.domain.model.Space

class LocalDbSpaceMapper @Inject constructor() :
    DomainMapper<Space, LocalDbSpace> {

    override fun mapToDomain(dataEntity: LocalDbSpace): Space =
        Space(
            dataEntity.id,
            dataEntity.name,
            dataEntity.description,
            dataEntity.imageOffsetX,
            dataEntity.imageOffsetY,
            dataEntity.imageScale,
            dataEntity.spaceWidth,
            dataEntity.spaceHeight,
            dataEntity.image,
            dataEntity.imageWidth,
            dataEntity.imageHeight,
        )

    /**
     * LocalDbSpace takes description last, unlike Space, so here it comes after the image
     * dimensions.
     */
    override fun mapFromDomain(domainEntity: Space): LocalDbSpace =
        LocalDbSpace(
            domainEntity.id,
            domainEntity.name,
            domainEntity.imageOffsetX,
            domainEntity.imageOffsetY,
            domainEntity.imageScale,
            domainEntity.spaceWidth,
            domainEntity.spaceHeight,
            domainEntity.image,
            domainEntity.imageWidth,
            domainEntity.imageHeight,
            domainEntity.description,
        )

    /**
     * Absent API fields fall back to defaults, with zero for numbers. Image URL and size come from
     * the nested image object, so a null image zeroes both dimensions.
     */
    fun mapFromApi(domainEntity: ApiSpace): LocalDbSpace =
        LocalDbSpace(
            UUID.fromString(domainEntity.id ?: ""),
            domainEntity.name ?: "",
            domainEntity.imageOffsetX ?: 0,
            domainEntity.imageOffsetY ?: 0,
            domainEntity.imageScale ?: 0,
            domainEntity.width ?: 0F,
            domainEntity.height ?: 0F,
            domainEntity.image?.url ?: "",
            domainEntity.image?.width ?: 0,
            domainEntity.image?.height ?: 0,
            domainEntity.description ?: "",
        )
}
