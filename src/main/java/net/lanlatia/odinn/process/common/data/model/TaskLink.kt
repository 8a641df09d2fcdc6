package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Link to a following task of the process graph.
 */
@JsonClass(generateAdapter = true)
data class TaskLink(
    @Json(name = "id") val id: String,
)
