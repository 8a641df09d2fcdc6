/*
 * Holds a code-based authentication request body; device_token and device_eui are snake_case keys,
 * with deviceEui defaulting to null.
 */
package net.lanlatia.odinn.login.data.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CodeAuthDataRequest(
    val code: String,
    @Json(name = "device_token")
    val deviceToken: String?,
    @Json(name = "device_eui")
    val deviceEui: String? = null
)
