/*
 * Wraps one integer rating, read from and written to JSON under the rating key.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCommandRatingRequest(
    @param:Json(name = "rating")
    val rating: Int,
)
