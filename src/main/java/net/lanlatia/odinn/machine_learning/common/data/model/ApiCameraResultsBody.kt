/*
 * Holds one weight, an optional error text and per-class confidence results.
 */
package net.lanlatia.odinn.machine_learning.common.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCameraResultsBody(
    val weight: Float,
    val error: String?,
    val results: List<ApiMlCameraData>
)
