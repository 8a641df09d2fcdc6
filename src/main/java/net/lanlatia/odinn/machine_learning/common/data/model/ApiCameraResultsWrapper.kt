/*
 * Wraps a list of camera result bodies under one data key.
 */
package net.lanlatia.odinn.machine_learning.common.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCameraResultsWrapper(
    val data: List<ApiCameraResultsBody>
)
