/*
 * Holds one comment record decoded from JSON, with each @Json name giving the snake_case key of
 * its property. Only commentFile, fileId and templateId accept null; commentFile and templateId
 * are typed Any? so they keep whatever JSON shape arrives.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * This flag makes Moshi use ApiCommentJsonAdapter for this class instead of reflection.
 */
@JsonClass(generateAdapter = true)
data class ApiComment(
    @Json(name = "author") val author: ApiUser,
    @Json(name = "author_id") val authorId: Int,
    @Json(name = "commentable_id") val commentableId: String,
    @Json(name = "commentable_type") val commentableType: String,
    @Json(name = "company_id") val companyId: String,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "file") val commentFile: Any?,
    @Json(name = "file_id") val fileId: String?,
    @Json(name = "id") val id: UUID,
    @Json(name = "is_confirmation") val isConfirmation: Boolean,
    @Json(name = "template_id") val templateId: Any?,
    @Json(name = "text") val text: String,
    @Json(name = "text_html") val textHtml: String,
    @Json(name = "updated_at") val updatedAt: String
)
