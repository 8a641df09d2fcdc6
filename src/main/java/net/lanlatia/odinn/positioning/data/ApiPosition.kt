/*
 * Holds a reported position, with a required space UUID and coordinates; lat and long default to
 * null when absent.
 */
package net.lanlatia.odinn.positioning.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
data class ApiPosition(
    @Json(name = "space_id") val spaceId: UUID,
    val x: Float,
    val y: Float,
    val lat: Double? = null,
    val long: Double? = null
)
