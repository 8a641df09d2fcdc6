/*
 * JSON shape of a remote-help call: only id is required, and three fields are untyped.
 */
package net.lanlatia.odinn.remotehelp.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.UUID

@JsonClass(generateAdapter = true)
data class ApiCall(
    val id: UUID,
    val url: String?,
    val room: String?,
    @Json(name = "author_id") val authorId: Int?,
    @Json(name = "ended_at") val endedAt: Any?,
    val length: Any?,
    @Json(name = "user_id") val userId: Any?
)
