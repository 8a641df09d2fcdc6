/*
 * Holds one page of entities plus page counters, read from snake_case JSON keys; isLastPage and
 * morePagesToFetch are always opposites.
 */
package net.lanlatia.odinn.common.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Paging<T>(
    @Json(name = "data") val entities: List<T>,
    @Json(name = "current_page") val currentPage: Int,
    @Json(name = "last_page") val lastPage: Int,
    @Json(name = "per_page") val perPage: Int,
    val from: Int?,
    val to: Int?,
    val total: Int
) {
    val isLastPage: Boolean = currentPage >= lastPage
    val morePagesToFetch: Boolean = currentPage < lastPage
    /**
     * A null from or to counts as 0, e.g. from 11 and to 20 gives 9.
     */
    val length: Int = (to ?: 0) - (from ?: 0)
}
