package net.lanlatia.odinn.templates.data.mappers

import javax.inject.Inject

import net.lanlatia.odinn.common.domain.ToDomainMapper
import net.lanlatia.odinn.templates.data.model.ApiItemTemplateVersion
import net.lanlatia.odinn.templates.domain.model.TemplateVersion

class ApiItemTemplateVersionMapper @Inject constructor() :
    ToDomainMapper<ApiItemTemplateVersion, TemplateVersion> {

    /**
     * Maps to the domain model, not a local row. The API revision is kept as revision.
     */
    override fun mapToDomain(dataEntity: ApiItemTemplateVersion) = TemplateVersion(
        id = dataEntity.templateId,
        revision = dataEntity.revision
    )

}
