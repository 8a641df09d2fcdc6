package net.lanlatia.odinn.machine_learning.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wraps all ML sensor result bodies.
 */
@JsonClass(generateAdapter = true)
public data class ApiMlSensorLogBodyWrapper(@Json(name = "data") public val data: List<ApiSensorResultsBody>)
