package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One attribute value of a twin sent with a confirmation.
 */
@JsonClass(generateAdapter = true)
data class Customizable(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "value") val value: String,
)
