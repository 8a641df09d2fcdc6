package net.lanlatia.odinn.templates.data.mappers

import javax.inject.Inject

import net.lanlatia.odinn.common.domain.ToLocalDbMapper
import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate
import net.lanlatia.odinn.templates.data.model.LocalDbFile

/**
 * Each API value fills two local columns: name goes to fileType and fileUrl, and url goes to
 * smallFile and file.
 */
class ApiFileToLocalMapper @Inject constructor() : ToLocalDbMapper<ApiCommandTemplate.ApiCommandTemplateFile, LocalDbFile> {
    override fun mapToLocalDb(apiEntity: ApiCommandTemplate.ApiCommandTemplateFile) =
        LocalDbFile(
            id = apiEntity.id,
            fileType = apiEntity.name,
            fileUrl = apiEntity.name,
            smallFile = apiEntity.url,
            file = apiEntity.url
        )
}
