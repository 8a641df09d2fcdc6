/*
 * Request body that sends newPassword as "password" and oldPassword as "password_confirmation",
 * both required strings.
 */
package net.lanlatia.odinn.users.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePasswordBody(
    @Json(name = "password") val newPassword: String,
    @Json(name = "password_confirmation") val oldPassword: String
)
