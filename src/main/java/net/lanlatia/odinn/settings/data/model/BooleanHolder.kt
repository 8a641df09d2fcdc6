/*
 * Wraps a single boolean carried under the JSON "value" key.
 */
package net.lanlatia.odinn.settings.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BooleanHolder(
    @param:Json(name = "value") val value: Boolean,
)
