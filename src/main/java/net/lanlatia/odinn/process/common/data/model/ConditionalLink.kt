package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Link to a following conditional entity of the process graph.
 */
@JsonClass(generateAdapter = true)
data class ConditionalLink(
    @Json(name = "id") val id: String,
)
