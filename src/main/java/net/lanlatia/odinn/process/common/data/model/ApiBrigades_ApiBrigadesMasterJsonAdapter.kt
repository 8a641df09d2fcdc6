/*
 * Converts JSON objects with snake_case keys into ApiBrigades.ApiBrigadesMaster instances and
 * back, using Moshi. fromJson matches each key against a prebuilt options table and reads its
 * value with one of six delegate adapters, which are obtained from the Moshi instance once at
 * construction. Each value is held in a local variable until the closing brace, and only then is
 * the instance built. Only companies, id and uuid are required, while every other field may be
 * null or absent. toJson writes all 29 keys in the same order as the options table.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [ApiBrigades.ApiBrigadesMaster].
 */
class ApiBrigades_ApiBrigadesMasterJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiBrigades.ApiBrigadesMaster>() {

    /**
     * selectName returns a key's position in this list, and the when branches in fromJson match on
     * that number. For example, "id" is position 9 and "uuid" is 28. Inserting or reordering a
     * name shifts every later index, so this list and the branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "blocked_until",
        "comment_source_id", "companies",
        "created_at",
        "current_company_id", "device_eui",
        "email",
        "email_verified_at", "first_name",
        "id",
        "last_logged_in",
        "last_logged_out", "workload",
        "max_workload", "last_name", "last_ping_at",
        "max_commands", "middle_name", "name", "notes", "phone", "profile_photo_path",
        "profile_photo_url", "role", "status", "two_factor_confirmed_at", "updated_at",
        "username", "uuid"
    )

    /**
     * Shared by every field typed Any?, such as blocked_until, device_eui and notes. Moshi's Any
     * adapter yields maps, lists, strings, doubles, booleans or null, depending on the JSON value.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "blockedUntil")

    /**
     * Reads and writes the companies array. Each element object is handled by the adapter Moshi
     * resolves for ApiBrigadesCompany.
     */
    private val listOfApiBrigadesCompanyAdapter: JsonAdapter<List<ApiBrigades.ApiBrigadesMaster.ApiBrigadesCompany>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiBrigades.ApiBrigadesMaster.ApiBrigadesCompany::class.java), emptySet(), "companies")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "createdAt")

    /**
     * A non-null primitive int adapter, used only for id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    /**
     * A boxed Int adapter, so workload, max_workload and max_commands accept JSON null. A
     * non-integral number such as 1.5 still fails to read.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "workload")

    /**
     * A non-null String adapter, used only for uuid. All nullable string fields share
     * nullableStringAdapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    override fun toString(): String {
        // The capacity matches the output exactly: 21 characters for "GeneratedJsonAdapter(", 29
        // for the class name and 1 for ')' give 51.
        return StringBuilder(51)
            .append("GeneratedJsonAdapter(")
            .append("ApiBrigades.ApiBrigadesMaster")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): ApiBrigades.ApiBrigadesMaster {
        // Every local starts as null. For companies, id and uuid, a null after the loop means the
        // key never appeared, because an explicit JSON null for them throws inside the loop.
        var blockedUntil: Any? = null
        var commentSourceId: Any? = null
        var companies: List<ApiBrigades.ApiBrigadesMaster.ApiBrigadesCompany>? = null
        var createdAt: String? = null
        var currentCompanyId: String? = null
        var deviceEui: Any? = null
        var email: String? = null
        var emailVerifiedAt: Any? = null
        var firstName: Any? = null
        var id: Int? = null
        var lastLoggedIn: String? = null
        var lastLoggedOut: String? = null
        var workload: Int? = null
        var maxWorkload: Int? = null
        var lastName: Any? = null
        var lastPingAt: String? = null
        var maxCommands: Int? = null
        var middleName: Any? = null
        var name: String? = null
        var notes: Any? = null
        var phone: String? = null
        var profilePhotoPath: Any? = null
        var profilePhotoUrl: String? = null
        var role: String? = null
        var status: String? = null
        var twoFactorConfirmedAt: Any? = null
        var updatedAt: String? = null
        var username: String? = null
        var uuid: String? = null

        reader.beginObject()
        // Keys may arrive in any order. If a key repeats, the later value overwrites the earlier
        // one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> blockedUntil = nullableAnyAdapter.fromJson(reader)
                1 -> commentSourceId = nullableAnyAdapter.fromJson(reader)
                // An explicit "companies": null is rejected at once, and the error carries the
                // reader's current JSON path.
                2 -> companies = listOfApiBrigadesCompanyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("companies", "companies", reader)
                3 -> createdAt = nullableStringAdapter.fromJson(reader)
                4 -> currentCompanyId = nullableStringAdapter.fromJson(reader)
                5 -> deviceEui = nullableAnyAdapter.fromJson(reader)
                6 -> email = nullableStringAdapter.fromJson(reader)
                7 -> emailVerifiedAt = nullableAnyAdapter.fromJson(reader)
                8 -> firstName = nullableAnyAdapter.fromJson(reader)
                // An explicit null id is rejected here, so id can only be missing, never null,
                // once the loop ends.
                9 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                10 -> lastLoggedIn = nullableStringAdapter.fromJson(reader)
                11 -> lastLoggedOut = nullableStringAdapter.fromJson(reader)
                12 -> workload = nullableIntAdapter.fromJson(reader)
                13 -> maxWorkload = nullableIntAdapter.fromJson(reader)
                14 -> lastName = nullableAnyAdapter.fromJson(reader)
                15 -> lastPingAt = nullableStringAdapter.fromJson(reader)
                16 -> maxCommands = nullableIntAdapter.fromJson(reader)
                17 -> middleName = nullableAnyAdapter.fromJson(reader)
                18 -> name = nullableStringAdapter.fromJson(reader)
                19 -> notes = nullableAnyAdapter.fromJson(reader)
                20 -> phone = nullableStringAdapter.fromJson(reader)
                21 -> profilePhotoPath = nullableAnyAdapter.fromJson(reader)
                22 -> profilePhotoUrl = nullableStringAdapter.fromJson(reader)
                23 -> role = nullableStringAdapter.fromJson(reader)
                24 -> status = nullableStringAdapter.fromJson(reader)
                25 -> twoFactorConfirmedAt = nullableAnyAdapter.fromJson(reader)
                26 -> updatedAt = nullableStringAdapter.fromJson(reader)
                27 -> username = nullableStringAdapter.fromJson(reader)
                28 -> uuid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array, so an unrecognised key
                    // holding {...} leaves the reader positioned at the next key.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the caller's reader ends up just past this object.
        reader.endObject()
        // Required fields are checked in argument order: companies, then id, then uuid. For
        // {"id":1,"uuid":"a"}, the missingProperty error names companies.
        return ApiBrigades.ApiBrigadesMaster(
            blockedUntil = blockedUntil,
            commentSourceId = commentSourceId,
            companies = companies ?: throw Util.missingProperty("companies", "companies", reader),
            createdAt = createdAt,
            currentCompanyId = currentCompanyId,
            deviceEui = deviceEui,
            email = email,
            emailVerifiedAt = emailVerifiedAt,
            firstName = firstName,
            id = id ?: throw Util.missingProperty("id", "id", reader),
            lastLoggedIn = lastLoggedIn,
            lastLoggedOut = lastLoggedOut,
            workload = workload,
            maxWorkload = maxWorkload,
            lastName = lastName,
            lastPingAt = lastPingAt,
            maxCommands = maxCommands,
            middleName = middleName,
            name = name,
            notes = notes,
            phone = phone,
            profilePhotoPath = profilePhotoPath,
            profilePhotoUrl = profilePhotoUrl,
            role = role,
            status = status,
            twoFactorConfirmedAt = twoFactorConfirmedAt,
            updatedAt = updatedAt,
            username = username,
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader)
        )
    }

    /**
     * Non-null fields are written as they are. For a null nullable field, whether "key": null
     * appears or the key is left out depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ApiBrigades.ApiBrigadesMaster?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("blocked_until")
        nullableAnyAdapter.toJson(writer, value_.blockedUntil)
        writer.name("comment_source_id")
        nullableAnyAdapter.toJson(writer, value_.commentSourceId)
        writer.name("companies")
        // The companies list is never null here, because the model requires it when reading.
        listOfApiBrigadesCompanyAdapter.toJson(writer, value_.companies)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.name("current_company_id")
        nullableStringAdapter.toJson(writer, value_.currentCompanyId)
        writer.name("device_eui")
        nullableAnyAdapter.toJson(writer, value_.deviceEui)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("email_verified_at")
        nullableAnyAdapter.toJson(writer, value_.emailVerifiedAt)
        writer.name("first_name")
        nullableAnyAdapter.toJson(writer, value_.firstName)
        writer.name("id")
        // id is written as a JSON integer through the primitive adapter.
        intAdapter.toJson(writer, value_.id)
        writer.name("last_logged_in")
        nullableStringAdapter.toJson(writer, value_.lastLoggedIn)
        writer.name("last_logged_out")
        nullableStringAdapter.toJson(writer, value_.lastLoggedOut)
        writer.name("workload")
        nullableIntAdapter.toJson(writer, value_.workload)
        writer.name("max_workload")
        nullableIntAdapter.toJson(writer, value_.maxWorkload)
        writer.name("last_name")
        nullableAnyAdapter.toJson(writer, value_.lastName)
        writer.name("last_ping_at")
        nullableStringAdapter.toJson(writer, value_.lastPingAt)
        writer.name("max_commands")
        nullableIntAdapter.toJson(writer, value_.maxCommands)
        writer.name("middle_name")
        nullableAnyAdapter.toJson(writer, value_.middleName)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("notes")
        nullableAnyAdapter.toJson(writer, value_.notes)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("profile_photo_path")
        nullableAnyAdapter.toJson(writer, value_.profilePhotoPath)
        writer.name("profile_photo_url")
        nullableStringAdapter.toJson(writer, value_.profilePhotoUrl)
        writer.name("role")
        nullableStringAdapter.toJson(writer, value_.role)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("two_factor_confirmed_at")
        nullableAnyAdapter.toJson(writer, value_.twoFactorConfirmedAt)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updatedAt)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value_.username)
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        // Closes the object opened at the start, leaving the writer ready for a following value or
        // the end of an enclosing array.
        writer.endObject()
    }
}
