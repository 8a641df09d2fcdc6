package net.lanlatia.odinn.templates.data.mappers

import javax.inject.Inject

import net.lanlatia.odinn.common.domain.ToLocalDbMapper
import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate
import net.lanlatia.odinn.templates.data.model.LocalDbBarcode

/**
 * The API code value is stored as code, and a missing description is stored as an empty string.
 */
class ApiBarcodeToLocalMapper @Inject constructor() : ToLocalDbMapper<ApiCommandTemplate.ApiCommandTemplateBarcode, LocalDbBarcode> {
    override fun mapToLocalDb(apiEntity: ApiCommandTemplate.ApiCommandTemplateBarcode) = LocalDbBarcode(
        id = apiEntity.id,
        title = apiEntity.title,
        description = apiEntity.description.orEmpty(),
        code = apiEntity.code
    )

}
