/*
 * Holds an optional numeric rating read from the rating key.
 */
package net.lanlatia.odinn.users.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiRating(
    @Json(name = "rating") val rating: Double?
)
