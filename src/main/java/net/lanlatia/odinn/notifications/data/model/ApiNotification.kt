/*
 * Model of one notification as read from JSON. Only id is non-null, every other field may be
 * absent or null, and the snake_case keys map onto camelCase properties.
 */
package net.lanlatia.odinn.notifications.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
data class ApiNotification(
    val id: UUID,
    val type: String?,
    @Json(name = "notifiable_type") val notifiableType: String?,
    @Json(name = "notifiable_id") val notifiableId: Int?,
    val data: ApiNotificationData?,
    @Json(name = "read_at") val readAt: String?,
    @Json(name = "created_at") val createdAt: String?,
    @Json(name = "updated_at") val updatedAt: String?,
)
