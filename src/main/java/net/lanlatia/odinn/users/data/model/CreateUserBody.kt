/*
 * Request body for creating a user, with each Kotlin property mapped to its snake_case JSON key
 * for Moshi's generated adapter. Every field is required except newDuty, which may be null. duties
 * and companies hold nested ApiDuty and ApiCompany objects, and the password is sent twice, as
 * password and passwordConfirmation.
 */
package net.lanlatia.odinn.users.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateUserBody(
    @Json(name = "role")
    val role: String,
    @Json(name = "status")
    val status: String,
    @Json(name = "duties")
    val duties: List<ApiDuty>,
    @Json(name = "username")
    val username: String,
    @Json(name = "password")
    val password: String,
    @Json(name = "new_duty")
    val newDuty: String?,
    @Json(name = "name")
    val name: String,
    @Json(name = "companies")
    val companies: List<ApiCompany>,
    @Json(name = "password_confirmation")
    val passwordConfirmation: String,
    @Json(name = "max_commands")
    val maxCommands: Int,
    @Json(name = "max_workload")
    val maxWorkload: Int,
    @Json(name = "phone")
    val phone: String,
    @Json(name = "email")
    val email: String
)
