/*
 * Converts between JSON user objects with snake_case keys and ApiUser instances through Moshi. The
 * constructor resolves one delegate adapter per value type from the supplied Moshi, and fromJson
 * and toJson share those delegates and the options table. Reading matches each key against
 * options, keeps the decoded value in a local and builds ApiUser only after the whole object is
 * consumed. Required fields are therefore checked twice: an explicit JSON null fails at its key,
 * and an absent key fails at construction. Writing emits the properties in the same key order as
 * options.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.UUID

/**
 * Generated adapter for [ApiUser].
 */
class ApiUserJsonAdapter(moshi: Moshi) : JsonAdapter<ApiUser>() {
    /**
     * The position in this list is the index that selectName returns, and each index is tied to
     * one branch in fromJson. Inserting, removing or reordering a key means renumbering those
     * branches; for example, "id" sits at index 9 and is routed to the id branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "blocked_until",
        "comment_source_id",
        "companies",
        "created_at",
        "current_company_id",
        "device_eui",
        "email",
        "email_verified_at",
        "first_name",
        "id",
        "last_logged_in",
        "last_logged_out",
        "last_name",
        "last_ping_at",
        "max_commands",
        "middle_name",
        "name",
        "notes",
        "phone",
        "profile_photo_path",
        "profile_photo_url",
        "role",
        "status",
        "two_factor_confirmed_at",
        "updated_at",
        "username",
        "is_master",
        "uuid",
    )

    /**
     * Shared by every property typed Any?. Moshi's Object adapter returns whatever the JSON holds:
     * a String, a Double for any number, a Boolean, a List, a Map or null. Code reading those
     * properties must check the runtime type. The last argument only names the property in Moshi
     * diagnostics, so sharing the adapter does not change how any field decodes.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "blockedUntil")
    /**
     * Decodes the companies array. Each element is read by the adapter Moshi resolves for
     * ApiUser.ApiAvailableUserCompany, and both the list and its entries may be null.
     */
    private val nullableListOfApiAvailableUserCompanyAdapter:
        JsonAdapter<List<ApiUser.ApiAvailableUserCompany?>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ApiUser.ApiAvailableUserCompany::class.java),
            emptySet(),
            "companies",
        )
    /**
     * Used for required strings. This delegate returns null for a JSON null, and fromJson turns
     * that into unexpectedNull, so null never reaches a non-null property.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "createdAt")
    /**
     * Same value type as stringAdapter, but no null check follows it. A JSON null or an absent key
     * leaves optional fields such as email null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "currentCompanyId")
    /**
     * Resolved for the primitive int type, so the reader's integer parsing applies. For example,
     * 12 decodes, while 1.5 or a number beyond Int range fails with a data exception.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")
    /**
     * The boxed Integer type gives a delegate that returns null for a JSON null, so max_commands
     * may be null or absent and stays null in ApiUser.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "maxCommands")
    /**
     * is_master is optional: true or false decode as usual, and null or an absent key leaves
     * isMaster null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isMaster")
    /**
     * The supplied Moshi must provide a UUID adapter. Otherwise moshi.adapter throws here and this
     * adapter cannot be constructed.
     */
    private val uUIDAdapter: JsonAdapter<UUID> =
        moshi.adapter(UUID::class.java, emptySet(), "uuid")

    override fun toString(): String = "GeneratedJsonAdapter(ApiUser)"

    /**
     * Every property stays in a nullable local until the closing brace, so keys may arrive in any
     * order, and a repeated key overwrites the earlier value. For example, an object with id 7 and
     * name "a" but no created_at is read to the end, then fails with missingProperty for createdAt
     * while ApiUser is being built.
     */
    override fun fromJson(reader: JsonReader): ApiUser {
        var blockedUntil: Any? = null
        var commentSourceId: Any? = null
        var companies: List<ApiUser.ApiAvailableUserCompany?>? = null
        var createdAt: String? = null
        var currentCompanyId: String? = null
        var deviceEui: Any? = null
        var email: String? = null
        var emailVerifiedAt: String? = null
        var firstName: Any? = null
        var id: Int? = null
        var lastLoggedIn: String? = null
        var lastLoggedOut: String? = null
        var lastName: Any? = null
        var lastPingAt: String? = null
        var maxCommands: Int? = null
        var middleName: Any? = null
        var name: String? = null
        var notes: Any? = null
        var phone: Any? = null
        var profilePhotoPath: Any? = null
        var profilePhotoUrl: String? = null
        var role: String? = null
        var status: String? = null
        var twoFactorConfirmedAt: Any? = null
        var updatedAt: String? = null
        var username: String? = null
        var isMaster: Boolean? = null
        var uuid: UUID? = null

        // Throws unless the next token opens an object, so an array or bare value here is rejected
        // rather than mapped to a user.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> blockedUntil = nullableAnyAdapter.fromJson(reader)
                1 -> commentSourceId = nullableAnyAdapter.fromJson(reader)
                2 -> companies = nullableListOfApiAvailableUserCompanyAdapter.fromJson(reader)
                // A created_at that is present but null fails here, with the reader's path in the
                // message. This is a different error from the missingProperty raised later when
                // the key never appears.
                3 -> createdAt = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
                4 -> currentCompanyId = nullableStringAdapter.fromJson(reader)
                5 -> deviceEui = nullableAnyAdapter.fromJson(reader)
                6 -> email = nullableStringAdapter.fromJson(reader)
                7 -> emailVerifiedAt = nullableStringAdapter.fromJson(reader)
                8 -> firstName = nullableAnyAdapter.fromJson(reader)
                // id must be a JSON number that fits Int. A non-numeric value is rejected by the
                // delegate itself before this null check is reached.
                9 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                10 -> lastLoggedIn = nullableStringAdapter.fromJson(reader)
                11 -> lastLoggedOut = nullableStringAdapter.fromJson(reader)
                12 -> lastName = nullableAnyAdapter.fromJson(reader)
                13 -> lastPingAt = nullableStringAdapter.fromJson(reader)
                14 -> maxCommands = nullableIntAdapter.fromJson(reader)
                15 -> middleName = nullableAnyAdapter.fromJson(reader)
                16 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                17 -> notes = nullableAnyAdapter.fromJson(reader)
                18 -> phone = nullableAnyAdapter.fromJson(reader)
                19 -> profilePhotoPath = nullableAnyAdapter.fromJson(reader)
                20 -> profilePhotoUrl = nullableStringAdapter.fromJson(reader)
                21 -> role = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("role", "role", reader)
                22 -> status = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                23 -> twoFactorConfirmedAt = nullableAnyAdapter.fromJson(reader)
                24 -> updatedAt = nullableStringAdapter.fromJson(reader)
                25 -> username = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("username", "username", reader)
                26 -> isMaster = nullableBooleanAdapter.fromJson(reader)
                27 -> uuid = uUIDAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                -1 -> {
                    // On -1, selectName leaves the unknown name unread, so the name is skipped
                    // first. Its value is then discarded however deeply nested it is, which means
                    // unknown keys never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so that a caller reading an enclosing array or object
        // continues at the next token.
        reader.endObject()

        // Required fields are checked in argument order, so when several are absent only the
        // first, createdAt, is reported. Optional properties that never appeared stay null.
        return ApiUser(
            blockedUntil = blockedUntil,
            commentSourceId = commentSourceId,
            companies = companies,
            createdAt = createdAt
                ?: throw Util.missingProperty("createdAt", "created_at", reader),
            currentCompanyId = currentCompanyId,
            deviceEui = deviceEui,
            email = email,
            emailVerifiedAt = emailVerifiedAt,
            firstName = firstName,
            id = id ?: throw Util.missingProperty("id", "id", reader),
            lastLoggedIn = lastLoggedIn,
            lastLoggedOut = lastLoggedOut,
            lastName = lastName,
            lastPingAt = lastPingAt,
            maxCommands = maxCommands,
            middleName = middleName,
            name = name
                ?: throw Util.missingProperty("name", "name", reader),
            notes = notes,
            phone = phone,
            profilePhotoPath = profilePhotoPath,
            profilePhotoUrl = profilePhotoUrl,
            role = role
                ?: throw Util.missingProperty("role", "role", reader),
            status = status
                ?: throw Util.missingProperty("status", "status", reader),
            twoFactorConfirmedAt = twoFactorConfirmedAt,
            updatedAt = updatedAt,
            username = username
                ?: throw Util.missingProperty("username", "username", reader),
            isMaster = isMaster,
            uuid = uuid
                ?: throw Util.missingProperty("uuid", "uuid", reader),
        )
    }

    /**
     * Accepts only a non-null ApiUser. A caller holding a nullable value wraps this adapter with
     * nullSafe() so that null becomes a JSON null instead of this exception.
     */
    override fun toJson(writer: JsonWriter, value_: ApiUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each key that fromJson recognises is written, in options order. Null values are written
        // or dropped according to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("blocked_until")
        nullableAnyAdapter.toJson(writer, value_.blockedUntil)
        writer.name("comment_source_id")
        nullableAnyAdapter.toJson(writer, value_.commentSourceId)
        writer.name("companies")
        nullableListOfApiAvailableUserCompanyAdapter.toJson(writer, value_.companies)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("current_company_id")
        nullableStringAdapter.toJson(writer, value_.currentCompanyId)
        writer.name("device_eui")
        nullableAnyAdapter.toJson(writer, value_.deviceEui)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("email_verified_at")
        nullableStringAdapter.toJson(writer, value_.emailVerifiedAt)
        writer.name("first_name")
        nullableAnyAdapter.toJson(writer, value_.firstName)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("last_logged_in")
        nullableStringAdapter.toJson(writer, value_.lastLoggedIn)
        writer.name("last_logged_out")
        nullableStringAdapter.toJson(writer, value_.lastLoggedOut)
        writer.name("last_name")
        nullableAnyAdapter.toJson(writer, value_.lastName)
        writer.name("last_ping_at")
        nullableStringAdapter.toJson(writer, value_.lastPingAt)
        writer.name("max_commands")
        nullableIntAdapter.toJson(writer, value_.maxCommands)
        writer.name("middle_name")
        nullableAnyAdapter.toJson(writer, value_.middleName)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("notes")
        nullableAnyAdapter.toJson(writer, value_.notes)
        writer.name("phone")
        nullableAnyAdapter.toJson(writer, value_.phone)
        writer.name("profile_photo_path")
        nullableAnyAdapter.toJson(writer, value_.profilePhotoPath)
        writer.name("profile_photo_url")
        nullableStringAdapter.toJson(writer, value_.profilePhotoUrl)
        writer.name("role")
        stringAdapter.toJson(writer, value_.role)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("two_factor_confirmed_at")
        nullableAnyAdapter.toJson(writer, value_.twoFactorConfirmedAt)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updatedAt)
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("is_master")
        nullableBooleanAdapter.toJson(writer, value_.isMaster)
        writer.name("uuid")
        uUIDAdapter.toJson(writer, value_.uuid)
        writer.endObject()
    }
}
