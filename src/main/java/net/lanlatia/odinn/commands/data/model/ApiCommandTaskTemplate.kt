/*
 * Holds the list of CommandFile entries for a task template, read from the files key.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCommandTaskTemplate(
    @Json(name = "files") val files: List<CommandFile>
)
