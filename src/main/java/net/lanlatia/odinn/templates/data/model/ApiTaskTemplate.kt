/*
 * Holds one task template as it is read from and written to JSON. The id and revision override
 * members of the two interfaces. The text fields and the created and updated values stay plain,
 * unparsed strings, and each may be null. The six section flags are required booleans. Where a
 * property carries @Json, its JSON key differs from its name; for example, notes maps to
 * description.
 */
package net.lanlatia.odinn.templates.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.lanlatia.odinn.common.domain.Identifiable
import net.lanlatia.odinn.common.domain.Versionable
import java.util.UUID

@JsonClass(generateAdapter = true)
data class ApiTaskTemplate(
    override val id: UUID,
    override val revision: Int,
    val name: String?,
    @Json(name = "notes")
    val description: String?,
    @Json(name = "command_templates")
    val commandTemplates: List<ApiTaskCommandTemplate>?,
    @Json(name = "has_section_a")
    val hasSectionA: Boolean,
    @Json(name = "has_section_b")
    val hasSectionB: Boolean,
    @Json(name = "has_section_c")
    val hasSectionC: Boolean,
    @Json(name = "has_section_d")
    val hasSectionD: Boolean,
    @Json(name = "has_section_e")
    val hasSectionE: Boolean,
    @Json(name = "has_section_f")
    val hasSectionF: Boolean,
    @Json(name = "author_id")
    val authorId: Long?,
    @Json(name = "created_at")
    val createdAt: String?,
    @Json(name = "updated_at")
    val updatedAt: String?
) : Versionable, Identifiable {

    /**
     * Reference made of a single id string; the parent's commandTemplates list holds these.
     */
    @JsonClass(generateAdapter = true)
    data class ApiTaskCommandTemplate(
        val id: String
    )
}
