/*
 * Holds one object template read from or written to JSON, with @Json mapping snake_case wire names
 * onto camelCase properties; id is the only non-null property, and notes, parentId, rootId and
 * slug are typed Any? so any JSON value shape is kept.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID
import net.lanlatia.odinn.common.data.AlwaysSerializeNulls

/**
 * generateAdapter = true has Moshi's code generator produce ApiObjectTemplateJsonAdapter for this
 * class, so conversion avoids reflection.
 */
@JsonClass(generateAdapter = true)
@AlwaysSerializeNulls
data class ApiObjectTemplate(
    @Json(name = "author_id") val authorId: Int?,
    @Json(name = "company_id") val companyId: String?,
    @Json(name = "created_at") val createdAt: String?,
    @Json(name = "fields") val fields: List<ApiObjectField>?,
    @Json(name = "id") val id: UUID,
    @Json(name = "last_used_at") val lastUsedAt: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "name_plural") val namePlural: String?,
    @Json(name = "notes") val notes: Any?,
    @Json(name = "parent_id") val parentId: Any?,
    @Json(name = "revision") val revision: Int?,
    @Json(name = "root_id") val rootId: Any?,
    @Json(name = "slug") val slug: Any?,
    @Json(name = "takes") val takes: String?,
    @Json(name = "updated_at") val updatedAt: String?,
    @Json(name = "usage_count") val usageCount: Int?
)
