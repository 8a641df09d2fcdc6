/*
 * Request body for a status change; description is sent as notes and defaults to null.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCommandStatusUpdate(
    val status: ApiCommand.Status,
    @Json(name = "notes") val description: String? = null,
)
