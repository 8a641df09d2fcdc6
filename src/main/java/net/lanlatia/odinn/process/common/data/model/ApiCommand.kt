/*
 * Describes one command as received from the API, with each snake_case JSON key mapped to a Kotlin
 * property by @Json. Nested parts such as the confirmation, object, template, user, comments and
 * logs decode through their own model classes, and properties typed Any? take whatever plain value
 * Moshi reads.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * With a generated adapter, a missing or null value for a non-nullable property such as id or
 * order makes decoding fail, while nullable properties fall back to null.
 */
@JsonClass(generateAdapter = true)
data class ApiCommand(
    @Json(name = "author_id") val authorId: Int,
    @Json(name = "comments") val comments: List<ApiComment>?,
    @Json(name = "company_id") val companyId: String,
    @Json(name = "confirmation") val confirmation: ApiConfirmation,
    @Json(name = "confirmation_id") val confirmationId: UUID,
    @Json(name = "confirmed_at") val confirmedAt: Any?,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "id") val id: UUID,
    @Json(name = "is_video_required") val isVideoRequired: Boolean,
    @Json(name = "logs") val logs: List<ApiCommandLog>?,
    @Json(name = "name_dynamic") val nameDynamic: String,
    @Json(name = "notes") val notes: Any?,
    @Json(name = "notes_dynamic") val notesDynamic: String?,
    @Json(name = "object_id") val objectId: String,
    @Json(name = "object") val commandObject: ApiObject,
    @Json(name = "order") val order: Int,
    @Json(name = "status") val status: String,
    @Json(name = "task_id") val taskId: String,
    @Json(name = "template") val template: ApiCommandTemplate?,
    @Json(name = "template_id") val templateId: String?,
    @Json(name = "updated_at") val updatedAt: String,
    @Json(name = "user") val user: ApiUser?,
    @Json(name = "user_id") val userId: Any?,
    @Json(name = "rating") val rating: Int?,
    @Json(name = "is_rating_available") val isRatingAvailable: Boolean
)
