/*
 * Holds one command template as read from JSON by Moshi, with each property bound to a snake_case
 * key through its Json annotation. The nested confirmation template, object templates and command
 * files are decoded by their own types, while the fields typed Any? keep whatever raw JSON value
 * arrives.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.lanlatia.odinn.commands.data.model.CommandFile

/**
 * With a generated adapter, a missing or null value for any non-nullable property such as id, name
 * or revision makes parsing fail with a JsonDataException, while nullable properties simply become
 * null.
 */
@JsonClass(generateAdapter = true)
data class ApiCommandTemplate(
    @Json(name = "author_id")
    val authorId: Int,
    @Json(name = "can_be_rejected")
    val canBeRejected: Boolean,
    @Json(name = "close_event_template_id")
    val closeEventTemplateId: Any?,
    @Json(name = "company_id")
    val companyId: String,
    @Json(name = "confirmation_template")
    val confirmationTemplate: ApiConfirmationTemplate?,
    @Json(name = "confirmation_template_id")
    val confirmationTemplateId: String?,
    @Json(name = "created_at")
    val createdAt: String,
    @Json(name = "estimated_time")
    val estimatedTime: String?,
    @Json(name = "id")
    val id: String,
    @Json(name = "is_review_required")
    val isReviewRequired: Boolean,
    @Json(name = "is_video_required")
    val isVideoRequired: Boolean,
    @Json(name = "last_used_at")
    val lastUsedAt: Any?,
    @Json(name = "name")
    val name: String,
    @Json(name = "name_template")
    val nameTemplate: Any?,
    @Json(name = "notes")
    val notes: Any?,
    @Json(name = "notes_template")
    val notesTemplate: Any?,
    @Json(name = "object_templates")
    val objectTemplates: List<ApiObjectTemplate>?,
    @Json(name = "reject_event_template_id")
    val rejectEventTemplateId: Any?,
    @Json(name = "revision")
    val revision: Int,
    @Json(name = "updated_at")
    val updatedAt: String,
    @Json(name = "usage_count")
    val usageCount: Int,
    @Json(name = "files")
    val files: List<CommandFile>?
)
