/*
 * A request body that carries one JSON string field, status.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiUpdateStatusRequest(@Json(name = "status") val status: String)
