/*
 * Converts an API standard comment into a local row, replacing absent optional values with fixed
 * defaults.
 */
package net.lanlatia.odinn.templates.data.mappers

import javax.inject.Inject

import net.lanlatia.odinn.common.domain.ToLocalDbMapper
import net.lanlatia.odinn.templates.data.model.ApiStandardComment
import net.lanlatia.odinn.templates.data.model.LocalDbStandardComment

class ApiStandardCommentToLocalMapper @Inject constructor() :
    ToLocalDbMapper<ApiStandardComment, LocalDbStandardComment> {
    override fun mapToLocalDb(apiEntity: ApiStandardComment): LocalDbStandardComment {
        // Description is stored as null whatever the API sends. Missing confirmation and photo
        // flags become false, a missing updatedAt becomes an empty string, and textHtml is copied
        // as is.
        return LocalDbStandardComment(
            id = apiEntity.id,
            revision = apiEntity.revision,
            title = apiEntity.title,
            description = null,
            textHtml = apiEntity.textHtml,
            isConfirmation = apiEntity.isConfirmation ?: false,
            isPhotoRequired = apiEntity.isPhotoRequired ?: false,
            updatedAt = apiEntity.updatedAt.orEmpty()
        )
    }
}
