/*
 * An attribute of a response item: required is a non-null boolean with no default, while id, name,
 * value, twin_id and template_id may each be null.
 */
package net.lanlatia.odinn.process.common.data.model.twins

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TwinsApiResponseItemAttr(
    @Json(name = "id")
    val id: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "required")
    val isRequired: Boolean,
    @Json(name = "value")
    val value: String?,
    @Json(name = "twin_id")
    val twinId: String?,
    @Json(name = "template_id")
    val templateId: String?,
)
