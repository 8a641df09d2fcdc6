/*
 * Describes the brigade payload as Moshi-decoded classes and turns its people into ApiUser values.
 * A brigade holds one required master and a list of workers. Each person type has its own nested
 * company type, so the two company classes are distinct even though their fields match. Conversion
 * runs through extension functions in the worker's companion: the worker version maps its
 * companies and fills defaults, while the master version marks the result as master and leaves
 * companies empty. Callers decode the brigade first, then convert the master and each worker
 * separately.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * Moshi codegen builds the adapter for this class. id, master and workers are non-null with no
 * defaults, so a payload that omits them or sends null fails decoding with JsonDataException
 * rather than yielding a partial brigade. id is decoded as UUID, which relies on whatever adapter
 * for that type the Moshi instance provides.
 */
@JsonClass(generateAdapter = true)
data class ApiBrigades(
    @Json(name = "author_id")
    val authorId: Int?,
    @Json(name = "company_id")
    val companyId: String?,
    @Json(name = "created_at")
    val createdAt: String?,
    @Json(name = "id")
    val id: UUID,
    @Json(name = "master")
    val master: ApiBrigadesMaster,
    @Json(name = "master_id")
    val masterId: Int?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "notes")
    val notes: String?,
    @Json(name = "updated_at")
    val updatedAt: String?,
    @Json(name = "workers")
    val workers: List<ApiBrigadesWorker>
) {
    /**
     * The brigade master, where id, uuid and companies are non-null and so must be present for
     * decoding to succeed. uuid stays a raw String here and is parsed only when convertToApiUser
     * runs. Fields typed Any? keep whatever JSON shape arrives, such as a String, a Double for
     * numbers, a Map or null. Unlike the worker, it carries workload and max_workload but no
     * is_master flag.
     */
    @JsonClass(generateAdapter = true)
    data class ApiBrigadesMaster(
        @Json(name = "blocked_until")
        val blockedUntil: Any?,
        @Json(name = "comment_source_id")
        val commentSourceId: Any?,
        @Json(name = "companies")
        val companies: List<ApiBrigadesCompany>,
        @Json(name = "created_at")
        val createdAt: String?,
        @Json(name = "current_company_id")
        val currentCompanyId: String?,
        @Json(name = "device_eui")
        val deviceEui: Any?,
        @Json(name = "email")
        val email: String?,
        @Json(name = "email_verified_at")
        val emailVerifiedAt: Any?,
        @Json(name = "first_name")
        val firstName: Any?,
        @Json(name = "id")
        val id: Int,
        @Json(name = "last_logged_in")
        val lastLoggedIn: String?,
        @Json(name = "last_logged_out")
        val lastLoggedOut: String?,
        @Json(name = "workload")
        val workload: Int?,
        @Json(name = "max_workload")
        val maxWorkload: Int?,
        @Json(name = "last_name")
        val lastName: Any?,
        @Json(name = "last_ping_at")
        val lastPingAt: String?,
        @Json(name = "max_commands")
        val maxCommands: Int?,
        @Json(name = "middle_name")
        val middleName: Any?,
        @Json(name = "name")
        val name: String?,
        @Json(name = "notes")
        val notes: Any?,
        @Json(name = "phone")
        val phone: String?,
        @Json(name = "profile_photo_path")
        val profilePhotoPath: Any?,
        @Json(name = "profile_photo_url")
        val profilePhotoUrl: String?,
        @Json(name = "role")
        val role: String?,
        @Json(name = "status")
        val status: String?,
        @Json(name = "two_factor_confirmed_at")
        val twoFactorConfirmedAt: Any?,
        @Json(name = "updated_at")
        val updatedAt: String?,
        @Json(name = "username")
        val username: String?,
        @Json(name = "uuid")
        val uuid: String
    ) {
        // Company of the master, a separate type from the worker's company despite identical
        // fields. No converter in this file reads it: master conversion sets companies to an empty
        // list instead of mapping these entries.
        @JsonClass(generateAdapter = true)
        data class ApiBrigadesCompany(
            @Json(name = "author_id")
            val authorId: Int?,
            @Json(name = "created_at")
            val createdAt: String?,
            @Json(name = "id")
            val id: String?,
            @Json(name = "name")
            val name: String?,
            @Json(name = "notes")
            val notes: Any?,
            @Json(name = "owner_id")
            val ownerId: Int?,
            @Json(name = "phone")
            val phone: Any?,
            @Json(name = "updated_at")
            val updatedAt: String?
        )
    }

    /**
     * A brigade worker, where only id and companies are required for decoding. uuid is nullable
     * here, unlike the master's, and is_master is optional, so conversion has to supply defaults
     * for both.
     */
    @JsonClass(generateAdapter = true)
    data class ApiBrigadesWorker(
        @Json(name = "blocked_until")
        val blockedUntil: Any?,
        @Json(name = "comment_source_id")
        val commentSourceId: Any?,
        @Json(name = "companies")
        val companies: List<ApiBrigadesCompany>,
        @Json(name = "created_at")
        val createdAt: String?,
        @Json(name = "current_company_id")
        val currentCompanyId: String?,
        @Json(name = "device_eui")
        val deviceEui: Any?,
        @Json(name = "email")
        val email: String?,
        @Json(name = "email_verified_at")
        val emailVerifiedAt: Any?,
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
        val name: String?,
        @Json(name = "notes")
        val notes: Any?,
        @Json(name = "phone")
        val phone: String?,
        @Json(name = "profile_photo_path")
        val profilePhotoPath: Any?,
        @Json(name = "profile_photo_url")
        val profilePhotoUrl: String?,
        @Json(name = "role")
        val role: String?,
        @Json(name = "status")
        val status: String?,
        @Json(name = "two_factor_confirmed_at")
        val twoFactorConfirmedAt: Any?,
        @Json(name = "updated_at")
        val updatedAt: String?,
        @Json(name = "username")
        val username: String?,
        @Json(name = "is_master")
        val isMaster: Boolean?,
        @Json(name = "uuid")
        val uuid: String?
    ) {
        // Company of the worker. Every field is nullable, so convertToApiAvailableUserCompany
        // replaces missing values before building ApiAvailableUserCompany.
        @JsonClass(generateAdapter = true)
        data class ApiBrigadesCompany(
            @Json(name = "author_id")
            val authorId: Int?,
            @Json(name = "created_at")
            val createdAt: String?,
            @Json(name = "id")
            val id: String?,
            @Json(name = "name")
            val name: String?,
            @Json(name = "notes")
            val notes: Any?,
            @Json(name = "owner_id")
            val ownerId: Int?,
            @Json(name = "phone")
            val phone: Any?,
            @Json(name = "updated_at")
            val updatedAt: String?
        )

        // The converters are extension functions declared inside this companion, so callers need
        // the companion in scope, for example through an import from ApiBrigadesWorker.Companion.
        // Both are named convertToApiUser, and the receiver type picks which one runs.
        companion object {
            /**
             * Fields that the worker marks nullable are filled with defaults: "" for createdAt,
             * name, role, status and username, false for isMaster, and the nil UUID for a missing
             * uuid. Company lists are converted element by element. UUID.fromString throws
             * IllegalArgumentException on a uuid that is not in UUID form, so one bad worker entry
             * fails the whole call instead of being skipped.
             */
            fun ApiBrigadesWorker.convertToApiUser(): ApiUser {
                // emailVerifiedAt is Any? on the worker but a String in ApiUser. The safe cast
                // keeps a string timestamp and turns any other JSON shape, such as a number or an
                // object, into null. Fields without a default, such as email, phone and updatedAt,
                // pass through as null when absent. An empty companies list stays empty.
                return ApiUser(
                    blockedUntil = this.blockedUntil,
                    commentSourceId = this.commentSourceId,
                    companies = this.companies.map { it.convertToApiAvailableUserCompany() },
                    createdAt = this.createdAt ?: "",
                    currentCompanyId = this.currentCompanyId,
                    deviceEui = this.deviceEui,
                    email = this.email,
                    emailVerifiedAt = this.emailVerifiedAt as? String,
                    firstName = this.firstName,
                    id = this.id,
                    lastLoggedIn = this.lastLoggedIn,
                    lastLoggedOut = this.lastLoggedOut,
                    lastName = this.lastName,
                    lastPingAt = this.lastPingAt,
                    maxCommands = this.maxCommands,
                    middleName = this.middleName,
                    name = this.name ?: "",
                    notes = this.notes,
                    phone = this.phone,
                    profilePhotoPath = this.profilePhotoPath,
                    profilePhotoUrl = this.profilePhotoUrl,
                    role = this.role ?: "",
                    status = this.status ?: "",
                    twoFactorConfirmedAt = this.twoFactorConfirmedAt,
                    updatedAt = this.updatedAt,
                    username = this.username ?: "",
                    isMaster = this.isMaster ?: false,
                    uuid = this.uuid?.let { UUID.fromString(it) } ?: UUID(0L, 0L)
                )
            }
            /**
             * isMaster is forced to true regardless of the payload. Because uuid is non-null here,
             * there is no nil-UUID fallback: a uuid string not in UUID form makes UUID.fromString
             * throw IllegalArgumentException and fails the call.
             */
            fun ApiBrigadesMaster.convertToApiUser(): ApiUser {
                // workload and maxWorkload are not passed on to ApiUser. companies is always an
                // empty list, whatever the master's companies field held. The emailVerifiedAt cast
                // and the empty-string defaults match the worker version, so a master with name
                // null and role null gets name "" and role "".
                return ApiUser(
                    blockedUntil = this.blockedUntil,
                    commentSourceId = this.commentSourceId,
                    companies = emptyList(),
                    createdAt = this.createdAt ?: "",
                    currentCompanyId = this.currentCompanyId,
                    deviceEui = this.deviceEui,
                    email = this.email,
                    emailVerifiedAt = this.emailVerifiedAt as? String,
                    firstName = this.firstName,
                    id = this.id,
                    lastLoggedIn = this.lastLoggedIn,
                    lastLoggedOut = this.lastLoggedOut,
                    lastName = this.lastName,
                    lastPingAt = this.lastPingAt,
                    maxCommands = this.maxCommands,
                    middleName = this.middleName,
                    name = this.name ?: "",
                    notes = this.notes,
                    phone = this.phone,
                    profilePhotoPath = this.profilePhotoPath,
                    profilePhotoUrl = this.profilePhotoUrl,
                    role = this.role ?: "",
                    status = this.status ?: "",
                    twoFactorConfirmedAt = this.twoFactorConfirmedAt,
                    updatedAt = this.updatedAt,
                    username = this.username ?: "",
                    isMaster = true,
                    uuid = UUID.fromString(this.uuid)
                )
            }

            /**
             * Only worker companies go through this mapping, which is why it can stay private to
             * the companion. Numeric fields default to 0 and text fields to "". notes, phone and
             * updatedAt pass through unchanged, including null.
             */
            private fun ApiBrigadesWorker.ApiBrigadesCompany.convertToApiAvailableUserCompany(): ApiUser.ApiAvailableUserCompany {
                // For example, a company with author_id null, id null, name "North", owner_id 7
                // and no created_at becomes authorId 0, id "", name "North", ownerId 7 and
                // createdAt "".
                return ApiUser.ApiAvailableUserCompany(
                    authorId = this.authorId ?: 0,
                    createdAt = this.createdAt ?: "",
                    id = this.id ?: "",
                    name = this.name ?: "",
                    notes = this.notes,
                    ownerId = this.ownerId ?: 0,
                    phone = this.phone,
                    updatedAt = this.updatedAt
                )
            }
        }
    }
}
