/*
 * Wraps the nullable integer JSON field "working_time" so Moshi can read and write it.
 */
package net.lanlatia.odinn.users.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiWorkingTime(
    @Json(name = "working_time")
    val workingTimeSeconds: Int?
)
