/*
 * Holds a project payload: a required template plus an optional start time string read from
 * start_at.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCommandProject(
    @Json(name = "template") val template: ApiCommandProjectTemplate,
    @Json(name = "start_at") val startAt: String?,
)
