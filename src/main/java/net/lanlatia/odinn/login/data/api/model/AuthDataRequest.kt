/*
 * Holds login credentials sent as JSON, with device_token and device_eui as snake_case keys;
 * deviceEui defaults to null.
 */
package net.lanlatia.odinn.login.data.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthDataRequest(
    val username: String,
    val password: String,
    @Json(name = "device_token")
    val deviceToken: String?,
    @Json(name = "device_eui")
    val deviceEui: String? = null
)
