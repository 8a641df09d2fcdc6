/*
 * Holds one command log entry exchanged as JSON. Each property is bound to a snake_case key. The
 * nullable properties can be null, and the generated adapter also leaves them null when their key
 * is absent.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi look up ApiCommandLogJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class ApiCommandLog(
    @param:Json(name = "author_id")
    val authorId: Int,
    @param:Json(name = "command_id")
    val commandId: String,
    @param:Json(name = "created_at")
    val createdAt: String,
    @param:Json(name = "id")
    val id: String,
    @param:Json(name = "notes")
    val notes: String?,
    @param:Json(name = "resolution")
    val resolution: Any?,
    @param:Json(name = "status")
    val status: String,
    @param:Json(name = "updated_at")
    val updatedAt: String,
    @param:Json(name = "user")
    val user: ApiUser?,
    @param:Json(name = "user_id")
    val userId: Int?,
)
