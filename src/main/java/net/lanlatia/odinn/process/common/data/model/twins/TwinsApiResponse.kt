/*
 * Top-level response wrapper whose data key must hold a non-null list of items.
 */
package net.lanlatia.odinn.process.common.data.model.twins

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TwinsApiResponse(
    @Json(name = "data")
    val data: List<TwinsApiResponseItem>,
)
