/*
 * Holds one entity-name record read from JSON, with each constructor parameter bound to a
 * snake_case key. Every field is nullable, so a missing or null key yields null rather than an
 * error. authorId is the only integer field, and the rest are strings.
 */
package net.lanlatia.odinn.settings.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EntityName(
    @param:Json(name = "id") val id: String?,
    @param:Json(name = "entity_type") val entityType: String?,
    @param:Json(name = "symbol") val symbol: String?,
    @param:Json(name = "shorted") val shorted: String?,
    @param:Json(name = "full") val full: String?,
    @param:Json(name = "multiple") val multiple: String?,
    @param:Json(name = "two") val two: String?,
    @param:Json(name = "five") val five: String?,
    @param:Json(name = "notes") val notes: String?,
    @param:Json(name = "company_id") val companyId: String?,
    @param:Json(name = "author_id") val authorId: Int?,
    @param:Json(name = "created_at") val createdAt: String?,
    @param:Json(name = "updated_at") val updatedAt: String?,
    @param:Json(name = "deleted_at") val deletedAt: String?,
    @param:Json(name = "entity_class_name") val entityClassName: String?
)
