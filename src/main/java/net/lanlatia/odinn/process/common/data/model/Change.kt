package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Old and new value of an object field in a field log.
 */
@JsonClass(generateAdapter = true)
data class Change(
    @Json(name = "old") val old: String?,
    @Json(name = "new") val new: String?,
)
