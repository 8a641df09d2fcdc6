/*
 * Holds one task as read from JSON, with Moshi parsing it through a generated adapter. Nested
 * commands, object, template and link lists are parsed into their own model types, and every field
 * may be null.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each snake_case JSON key maps to a camelCase property, and the object key becomes taskObject
 * because object is a Kotlin keyword. The two link lists fall back to empty only when their key is
 * absent, while an explicit JSON null still gives null.
 */
@JsonClass(generateAdapter = true)
data class ApiTask(
    @Json(name = "author_id")   val authorId: Int?,
    @Json(name = "commands")    val commands: List<ApiCommand>?,
    @Json(name = "company_id")  val companyId: String?,
    @Json(name = "created_at")  val createdAt: String?,
    @Json(name = "id")          val id: String?,
    @Json(name = "name_dynamic") val nameDynamic: String?,
    @Json(name = "notes")       val notes: String?,
    @Json(name = "notes_dynamic") val notesDynamic: String?,
    @Json(name = "object_id")   val objectId: String?,
    @Json(name = "object")      val taskObject: ApiObject?,
    @Json(name = "order")       val order: Int?,
    @Json(name = "owner_id")    val ownerId: Int?,
    @Json(name = "project_id")  val projectId: String?,
    @Json(name = "responsible_id") val responsibleId: Int?,
    @Json(name = "status")      val status: String?,
    @Json(name = "template")    val template: ApiTaskTemplate?,
    @Json(name = "template_id") val templateId: String?,
    @Json(name = "updated_at")  val updatedAt: String?,
    @Json(name = "next_tasks")  val nextTasks: List<TaskLink>? = emptyList(),
    @Json(name = "next_condition_entities") val nextConditionEntities: List<ConditionalLink>? = emptyList()
)
