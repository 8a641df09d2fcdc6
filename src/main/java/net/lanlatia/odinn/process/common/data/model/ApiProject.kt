/*
 * Holds one project record decoded from JSON by Moshi, mapping each snake_case key to a property
 * and nesting the object, template, tasks and conditional entities as their own model types.
 * Timestamps stay raw strings, and notes, notes_dynamic and resolution stay untyped Any? values.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * The generated adapter throws JsonDataException when id or object_id is missing or null, since
 * they are the only non-null properties, and it needs a UUID adapter registered on the Moshi
 * instance.
 */
@JsonClass(generateAdapter = true)
data class ApiProject(
    @Json(name = "author_id")
    val authorId: Int?,
    @Json(name = "company_id")
    val companyId: String?,
    @Json(name = "created_at")
    val createdAt: String?,
    @Json(name = "has_rejected_commands")
    val hasRejectedCommands: Boolean?,
    @Json(name = "id")
    val id: UUID,
    @Json(name = "is_urgent")
    val isUrgent: Boolean?,
    @Json(name = "manual_assign_brigade_id")
    val manualAssignBrigadeId: String?,
    @Json(name = "manual_assign_user_id")
    val manualAssignUserId: String?,
    @Json(name = "name_dynamic")
    val nameDynamic: String?,
    @Json(name = "notes")
    val notes: Any?,
    @Json(name = "notes_dynamic")
    val notesDynamic: Any?,
    @Json(name = "object_id")
    val objectId: UUID,
    @Json(name = "object")
    val processObject: ApiObject?,
    @Json(name = "owner_id")
    val ownerId: Int?,
    @Json(name = "resolution")
    val resolution: Any?,
    @Json(name = "start_at")
    val startAt: String?,
    @Json(name = "status")
    val status: String?,
    @Json(name = "template")
    val template: ApiProjectTemplate?,
    @Json(name = "template_id")
    val templateId: String?,
    @Json(name = "updated_at")
    val updatedAt: String?,
    @Json(name = "tasks")
    val tasks: List<ApiTask>?,
    @Json(name = "conditional_entities")
    val conditionalEntities: List<ApiConditionalEntity>?
)
