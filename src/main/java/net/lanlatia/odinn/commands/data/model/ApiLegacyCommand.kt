/*
 * Describes the JSON shape of a command as Moshi reads it: a root record that satisfies
 * Identifiable through its UUID and nests a task, a project and an optional work object. Each
 * class has a generated adapter, and @Json maps snake_case keys onto the Kotlin names. Nullable
 * properties may be absent or null in the JSON, but a missing required one, such as any id, task,
 * project or template, makes parsing throw.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.lanlatia.odinn.common.domain.Identifiable
import java.util.UUID

/**
 * The JSON key "notes_dynamic" fills descriptionDynamic; there is no "description" key.
 */
@JsonClass(generateAdapter = true)
data class ApiLegacyCommand(
    override val id: UUID,
    @Json(name = "name_dynamic") val nameDynamic: String?,
    @Json(name = "notes_dynamic") val descriptionDynamic: String?,
    val task: Task,
    val project: Project,
    @Json(name = "object") val workObject: WorkObject?,
) : Identifiable {
    /**
     * Task.Template and Project.Template are different types with the same simple name, so code
     * that uses both must qualify them.
     */
    @JsonClass(generateAdapter = true)
    data class Task(
        val id: UUID,
        val notes: String?,
        val order: Int?,
        @Json(name = "name_dynamic") val nameDynamic: String?,
        @Json(name = "notes_dynamic") val descriptionDynamic: String?,
        val template: Template,
        @Json(name = "object") val workObject: WorkObject?,
    ) {
        /**
         * The section flags are nullable, so an absent key gives null, not false.
         */
        @JsonClass(generateAdapter = true)
        data class Template(
            @Json(name = "has_section_a") val hasSectionA: Boolean?,
            @Json(name = "has_section_b") val hasSectionB: Boolean?,
            @Json(name = "has_section_c") val hasSectionC: Boolean?,
            @Json(name = "has_section_d") val hasSectionD: Boolean?,
            val id: UUID,
            val name: String?,
            val notes: String?,
        )
    }

    @JsonClass(generateAdapter = true)
    data class Project(
        val id: UUID,
        @Json(name = "is_urgent") val isUrgent: Boolean?,
        val loco: Loco?,
        val template: Template,
        @Json(name = "object") val workObject: WorkObject?,
    ) {
        /**
         * Each section number may be null independently, while series is required.
         */
        @JsonClass(generateAdapter = true)
        data class Loco(
            val id: UUID,
            val number: Int?,
            @Json(name = "section_a_number") val sectionANumber: Int?,
            @Json(name = "section_b_number") val sectionBNumber: Int?,
            @Json(name = "section_c_number") val sectionCNumber: Int?,
            @Json(name = "section_d_number") val sectionDNumber: Int?,
            val series: Series,
        ) {
            @JsonClass(generateAdapter = true)
            data class Series(
                val name: String,
            )
        }

        @JsonClass(generateAdapter = true)
        data class Template(
            val name: String,
            val notes: String?,
        )
    }

    /**
     * Holds only an id.
     */
    @JsonClass(generateAdapter = true)
    data class ApiLegacyChecklist(
        override val id: UUID,
    ) : Identifiable
}
