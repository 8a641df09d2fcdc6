/*
 * Holds the access token and its type, read from the access_token and token_type JSON keys; both
 * are required.
 */
package net.lanlatia.odinn.login.data.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthDataResponse(
    @Json(name = "access_token")
    val accessToken: String,
    @Json(name = "token_type")
    val tokenType: String
)
