/*
 * Models the response to starting a project: a required data object with integer counts of
 * commands, users, assigned and unassigned, plus a float time, each bound to its JSON key by
 * @Json.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiProjectStartResponse(
    @Json(name = "data") val data: Data,
) {
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "commands") val commands: Int,
        @Json(name = "users") val users: Int,
        @Json(name = "assigned") val assigned: Int,
        @Json(name = "unassigned") val unassigned: Int,
        @Json(name = "time") val time: Float,
    )
}
