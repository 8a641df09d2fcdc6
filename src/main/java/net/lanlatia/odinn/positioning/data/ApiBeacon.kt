/*
 * Declares the beacon record read from the API, mapping the JSON keys space_id and is_mobile, with
 * spaceId and color allowed null.
 */
package net.lanlatia.odinn.positioning.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
data class ApiBeacon(
    val id: UUID,
    val name: String,
    val mac: String,
    @Json(name = "space_id") val spaceId: String?,
    val x: Float,
    val y: Float,
    @Json(name = "is_mobile") val isMobile: Boolean,
    val color: String?
)
