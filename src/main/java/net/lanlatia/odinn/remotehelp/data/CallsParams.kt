/*
 * Request body that carries one user id under the "user_id" key.
 */
package net.lanlatia.odinn.remotehelp.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallsParams(
    @Json(name = "user_id") val userId: Int
)
