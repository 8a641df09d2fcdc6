/*
 * Describes a zone for Moshi, with @Json mapping snake_case keys and "notes" onto description.
 * Unlike ApiSpace, non-nullable properties such as id, name, points and authorId must be present
 * and non-null, or Moshi reports an error.
 */
package net.lanlatia.odinn.positioning.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.lanlatia.odinn.users.data.model.ApiDuty
import java.util.UUID

@JsonClass(generateAdapter = true)
data class ApiZone(
    val id: UUID,
    val name: String,
    @Json(name = "notes") val description: String?,
    val points: List<Point>,
    val color: String?,
    @Json(name = "space_id") val spaceId: String?,
    @Json(name = "author_id") val authorId: Long,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "deleted_at") val deletedAt: Any?,
    @Json(name = "updated_at") val updatedAt: String,
    @Json(name = "is_wifi_available") val isWifiAvailable: Boolean,
    @Json(name = "denied_duties") val deniedDuties: List<ApiDuty>?,
    @Json(name = "allowed_duties") val allowedDuties: List<ApiDuty>?,
) {
    /**
     * Each entry in points is one vertex, and both coordinates are required.
     */
    @JsonClass(generateAdapter = true)
    data class Point(
        @Json(name = "x") val x: Float,
        @Json(name = "y") val y: Float,
    )
}
