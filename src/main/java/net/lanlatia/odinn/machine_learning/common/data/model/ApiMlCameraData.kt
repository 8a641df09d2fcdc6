/*
 * Pairs one class index with its confidence score.
 */
package net.lanlatia.odinn.machine_learning.common.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiMlCameraData(
    val classId: Int,
    val confidence: Float
)
