/*
 * An action attached to a response item; all four string fields are nullable, so missing JSON keys
 * read as null.
 */
package net.lanlatia.odinn.process.common.data.model.twins

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TwinsApiResponseItemAction(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "twin_id") val twinId: String?,
    @Json(name = "template_id") val templateId: String?,
)
