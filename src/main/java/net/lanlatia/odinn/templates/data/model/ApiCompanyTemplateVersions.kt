/*
 * Describes the JSON that lists the company's template revisions, one list per kind of template.
 * Moshi adapters are generated for the class and for its nested Revisions class.
 */
package net.lanlatia.odinn.templates.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The server's template revisions of one company. */
@JsonClass(generateAdapter = true)
data class ApiCompanyTemplateVersions(
    val revisions: Revisions,
) {
    /**
     * The JSON keys are snake_case, and some differ from the property names: comment_templates is
     * read into standardComments and command_templates into commandsTemplates. All five lists are
     * non-null.
     */
    @JsonClass(generateAdapter = true)
    data class Revisions(
        @Json(name = "command_templates") val commandsTemplates: List<ApiItemTemplateVersion>,
        @Json(name = "checklist_templates") val checklistTemplates: List<ApiItemTemplateVersion>,
        @Json(name = "project_templates") val projectTemplates: List<ApiItemTemplateVersion>,
        @Json(name = "task_templates") val taskTemplates: List<ApiItemTemplateVersion>,
        @Json(name = "comment_templates") val standardComments: List<ApiItemTemplateVersion>,
    )
}
