/*
 * Holds one log entry as exchanged in JSON. Each @Json name gives the key and only id is non-null.
 * generateAdapter makes Moshi convert the class with ApiObjectLogJsonAdapter.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.lanlatia.odinn.users.data.model.ApiUser
import java.util.UUID

@JsonClass(generateAdapter = true)
data class ApiObjectLog(
    @Json(name = "id") val id: UUID,
    @Json(name = "object_id") val objectId: String?,
    @Json(name = "user_id") val userId: Int?,
    @Json(name = "command_id") val commandId: String?,
    @Json(name = "field") val field: String?,
    @Json(name = "change") val change: Change?,
    @Json(name = "created_at") val createdAt: String?,
    @Json(name = "updated_at") val updatedAt: String?,
    @Json(name = "user") val user: ApiUser?,
    @Json(name = "object") val obj: ApiObject?,
)
