/*
 * Holds one page of guidelines with its paging counters; only data is non-null, so decoding fails
 * when that list is absent or null.
 */
package net.lanlatia.odinn.updater.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiGuidelineList(
    @Json(name = "current_page")
    val currentPage: Int?,
    val `data`: List<ApiGuideline>,
    @Json(name = "first_page_url")
    val firstPageUrl: String?,
    val from: Int?,
    @Json(name = "last_page")
    val lastPage: Int?,
    @Json(name = "per_page")
    val perPage: Int?,
    val to: Int?,
    val total: Int?
)
