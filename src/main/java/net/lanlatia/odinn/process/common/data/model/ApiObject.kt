/*
 * Describes one object record exchanged as JSON through Moshi, with snake_case keys mapped to
 * Kotlin properties; only id is non-null, so decoding fails when id is missing or null.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.lanlatia.odinn.common.data.AlwaysSerializeNulls
import java.util.UUID

/**
 * Any-typed children, parentId and rootId decode into Moshi's generic maps, lists, strings,
 * doubles or booleans, and timestamps stay raw strings.
 */
@JsonClass(generateAdapter = true)
@AlwaysSerializeNulls
data class ApiObject(

    @Json(name = "author_id")
    val authorId: Int?,
    @Json(name = "children")
    val children: List<Any>?,
    @Json(name = "company_id")
    val companyId: String?,
    @Json(name = "created_at")
    val createdAt: String?,
    @Json(name = "id")
    val id: java.util.UUID,
    @Json(name = "name")
    val name: String?,
    @Json(name = "parent_id")
    val parentId: Any?,
    @Json(name = "root_id")
    val rootId: Any?,
    @Json(name = "takes")
    val takes: String?,
    @Json(name = "template")
    val template: ApiObjectTemplate?,
    @Json(name = "template_id")
    val templateId: String?,
    @Json(name = "updated_at")
    val updatedAt: String?
)
