/*
 * Carries sensor results as nested float input and output lists plus an optional error message.
 */
package net.lanlatia.odinn.machine_learning.common.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSensorResultsBody(
    val input: List<List<List<List<Float>>>>,
    val output: List<List<List<Float>>>,
    val error: String?,
)
