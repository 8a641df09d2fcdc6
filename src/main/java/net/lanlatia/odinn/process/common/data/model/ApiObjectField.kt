/*
 * Describes one field definition whose JSON keys match the property names; key, title, type and
 * isKey must be present and non-null, while the rest may be absent or null, as
 * ApiObjectFieldJsonAdapter enforces when reading.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiObjectField(

    @Json(name = "key")
    val key: kotlin.String,
    @Json(name = "title")
    val title: kotlin.String,
    @Json(name = "type")
    val type: kotlin.String,
    @Json(name = "isKey")
    val isKey: kotlin.Boolean,
    @Json(name = "required")
    val required: kotlin.Boolean?,
    @Json(name = "maxLength")
    val maxLength: kotlin.Int?,
    @Json(name = "min")
    val min: kotlin.Int?,
    @Json(name = "max")
    val max: kotlin.Int?,
    @Json(name = "options")
    val options: kotlin.collections.List<kotlin.String>?
)
