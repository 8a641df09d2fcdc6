package net.lanlatia.odinn.templates.data.mappers

import javax.inject.Inject

import net.lanlatia.odinn.common.domain.ToLocalDbMapper
import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate
import net.lanlatia.odinn.templates.data.model.LocalDbFile

/**
 * Each API value fills two local columns: name goes to title and description, and url goes to
 * url and localURL.
 */
class ApiFileToLocalMapper @Inject constructor() : ToLocalDbMapper<ApiCommandTemplate.ApiCommandTemplateFile, LocalDbFile> {
    override fun mapToLocalDb(apiEntity: ApiCommandTemplate.ApiCommandTemplateFile) =
        LocalDbFile(
            id = apiEntity.id,
            title = apiEntity.name,
            description = apiEntity.name,
            url = apiEntity.url,
            localURL = apiEntity.url
        )
}
