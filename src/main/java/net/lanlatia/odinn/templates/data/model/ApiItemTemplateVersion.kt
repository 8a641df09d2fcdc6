/*
 * Holds one template's id and its revision number, read from template_id and revision.
 */
package net.lanlatia.odinn.templates.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
data class ApiItemTemplateVersion(
  @Json(name = "template_id") val templateId: UUID,
  val revision: Int,
)
