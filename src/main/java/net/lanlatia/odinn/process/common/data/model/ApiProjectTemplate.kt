/*
 * Describes a project template as a JSON object, with task templates and files, mapping each
 * snake_case key onto a property. The "notes" key fills description, and the four Any? fields take
 * any JSON value.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID
import net.lanlatia.odinn.commands.data.model.CommandFile
import net.lanlatia.odinn.common.data.AlwaysSerializeNulls

/**
 * Moshi codegen builds this class's adapter; non-null properties must be present and non-null in
 * input, while the nullable lists may be missing or null.
 */
@JsonClass(generateAdapter = true)
@AlwaysSerializeNulls
data class ApiProjectTemplate(
    @Json(name = "author_id")
    val authorId: Int,
    @Json(name = "color")
    val color: Any?,
    @Json(name = "company_id")
    val companyId: String,
    @Json(name = "created_at")
    val createdAt: String,
    @Json(name = "id")
    val id: UUID,
    @Json(name = "is_assigned_manually")
    val isAssignedManually: Boolean,
    @Json(name = "is_sequential")
    val isSequential: Boolean,
    @Json(name = "is_stopped_if_rejected")
    val isStoppedIfRejected: Boolean,
    @Json(name = "last_used_at")
    val lastUsedAt: Any?,
    @Json(name = "name")
    val name: String,
    @Json(name = "name_template")
    val nameTemplate: Any?,
    @Json(name = "notes")
    val description: String?,
    @Json(name = "notes_template")
    val notesTemplate: Any?,
    @Json(name = "revision")
    val revision: Int,
    @Json(name = "task_templates")
    val taskTemplates: List<ApiTaskTemplate>?,
    @Json(name = "updated_at")
    val updatedAt: String,
    @Json(name = "usage_count")
    val usageCount: Int,
    @Json(name = "files")
    val files: List<CommandFile>?
)
