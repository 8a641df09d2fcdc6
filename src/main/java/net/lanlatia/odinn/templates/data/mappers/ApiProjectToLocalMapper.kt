/*
 * Maps an API project template to its local row: the API name becomes the title, and a missing
 * description is stored as an empty string.
 */
package net.lanlatia.odinn.templates.data.mappers

import javax.inject.Inject

import net.lanlatia.odinn.common.domain.ToLocalDbMapper
import net.lanlatia.odinn.process.common.data.model.ApiProjectTemplate
import net.lanlatia.odinn.templates.data.model.LocalDbProjectTemplate

class ApiProjectToLocalMapper @Inject constructor() : ToLocalDbMapper<ApiProjectTemplate, LocalDbProjectTemplate> {
    /**
     * Revision and isSequential are copied unchanged.
     */
    override fun mapToLocalDb(apiEntity: ApiProjectTemplate) =
        LocalDbProjectTemplate(
            id = apiEntity.id,
            revision = apiEntity.revision,
            title = apiEntity.name,
            description = apiEntity.description.orEmpty(),
            isSequential = apiEntity.isSequential
        )
}
