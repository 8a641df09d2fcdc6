/*
 * Maps a user JSON object onto Kotlin properties through Moshi's generated adapter, binding each
 * snake_case key with @Json. The nested company type is decoded the same way for each element of
 * the companies array. Keys typed Any? take whatever Moshi reads for raw JSON: maps, lists,
 * strings, Double numbers, booleans or null.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * The generated adapter throws JsonDataException when a non-null property such as id, name, role,
 * status, username, createdAt or uuid is absent or null. Moshi has no built-in UUID adapter, so
 * one must be registered on the Moshi instance. Either the companies list or any element in it may
 * be null.
 */
@JsonClass(generateAdapter = true)
data class ApiUser(
    @Json(name = "blocked_until")
    val blockedUntil: Any?,
    @Json(name = "comment_source_id")
    val commentSourceId: Any?,
    @Json(name = "companies")
    val companies: List<ApiAvailableUserCompany?>?,
    @Json(name = "created_at")
    val createdAt: String,
    @Json(name = "current_company_id")
    val currentCompanyId: String?,
    @Json(name = "device_eui")
    val deviceEui: Any?,
    @Json(name = "email")
    val email: String?,
    @Json(name = "email_verified_at")
    val emailVerifiedAt: String?,
    @Json(name = "first_name")
    val firstName: Any?,
    @Json(name = "id")
    val id: Int,
    @Json(name = "last_logged_in")
    val lastLoggedIn: String?,
    @Json(name = "last_logged_out")
    val lastLoggedOut: String?,
    @Json(name = "last_name")
    val lastName: Any?,
    @Json(name = "last_ping_at")
    val lastPingAt: String?,
    @Json(name = "max_commands")
    val maxCommands: Int?,
    @Json(name = "middle_name")
    val middleName: Any?,
    @Json(name = "name")
    val name: String,
    @Json(name = "notes")
    val notes: Any?,
    @Json(name = "phone")
    val phone: Any?,
    @Json(name = "profile_photo_path")
    val profilePhotoPath: Any?,
    @Json(name = "profile_photo_url")
    val profilePhotoUrl: String?,
    @Json(name = "role")
    val role: String,
    @Json(name = "status")
    val status: String,
    @Json(name = "two_factor_confirmed_at")
    val twoFactorConfirmedAt: Any?,
    @Json(name = "updated_at")
    val updatedAt: String?,
    @Json(name = "username")
    val username: String,
    @Json(name = "is_master")
    val isMaster: Boolean?,
    @Json(name = "uuid")
    val uuid: UUID
) {
    // The company id is decoded as a String, while authorId and ownerId must be JSON numbers that
    // fit an Int.
    @JsonClass(generateAdapter = true)
    data class ApiAvailableUserCompany(
        @Json(name = "author_id") val authorId: Int,
        @Json(name = "created_at") val createdAt: String,
        @Json(name = "id") val id: String,
        @Json(name = "name") val name: String,
        @Json(name = "notes") val notes: Any?,
        @Json(name = "owner_id") val ownerId: Int,
        @Json(name = "phone") val phone: Any?,
        @Json(name = "updated_at") val updatedAt: String?
    )
}
