/*
 * Holds an optional mime type and an optional full_url string from JSON.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommandFile(
  @Json(name = "mime") val mime: String?,
  @Json(name = "full_url") val fullUrl: String?
)
