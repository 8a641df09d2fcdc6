/*
 * Holds a task template read from JSON with Moshi, mapping its snake_case keys onto Kotlin
 * properties through the @Json names. Nested command templates, object templates and files are
 * parsed as lists of their own model types.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID
import net.lanlatia.odinn.commands.data.model.CommandFile

/**
 * Codegen builds the adapter at compile time. Only id is non-null, so a missing or null id fails
 * the parse. Moshi has no built-in UUID adapter, so one must be registered. Each Any? field gets
 * whatever JSON value appears there, such as a map, list, string, number or boolean.
 */
@JsonClass(generateAdapter = true)
data class ApiTaskTemplate(
    @Json(name = "author_id")
    val authorId: Int?,
    @Json(name = "command_templates")
    val commandTemplates: List<ApiCommandTemplate>?,
    @Json(name = "company_id")
    val companyId: String?,
    @Json(name = "created_at")
    val createdAt: String?,
    @Json(name = "has_section_a")
    val hasSectionA: Boolean?,
    @Json(name = "has_section_b")
    val hasSectionB: Boolean?,
    @Json(name = "has_section_c")
    val hasSectionC: Boolean?,
    @Json(name = "has_section_d")
    val hasSectionD: Boolean?,
    @Json(name = "has_section_e")
    val hasSectionE: Boolean?,
    @Json(name = "has_section_f")
    val hasSectionF: Boolean?,
    @Json(name = "id")
    val id: UUID,
    @Json(name = "last_used_at")
    val lastUsedAt: Any?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "name_template")
    val nameTemplate: Any?,
    @Json(name = "notes")
    val notes: Any?,
    @Json(name = "notes_template")
    val notesTemplate: Any?,
    @Json(name = "object_templates")
    val objectTemplates: List<ApiObjectTemplate>?,
    @Json(name = "revision")
    val revision: Int?,
    @Json(name = "type")
    val type: Int?,
    @Json(name = "updated_at")
    val updatedAt: String?,
    @Json(name = "usage_count")
    val usageCount: Int?,
    @Json(name = "files")
    val files: List<CommandFile>?
)
