/*
 * Maps one JSON company entry with snake_case keys to ApiUser.ApiAvailableUserCompany and back
 * through Moshi. It reads every key into a local before constructing the object, the same way the
 * user adapter does. Four delegates resolved in the constructor serve both directions. The order
 * of options fixes both the index routing in fromJson and the key order in toJson.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated adapter for [ApiUser.ApiAvailableUserCompany].
 */
class ApiUser_ApiAvailableUserCompanyJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiUser.ApiAvailableUserCompany>() {
    /**
     * Indexes 0 to 7 select the branches of fromJson. author_id, created_at, id, name and owner_id
     * are required; notes, phone and updated_at may be null or absent.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "author_id",
        "created_at",
        "id",
        "name",
        "notes",
        "owner_id",
        "phone",
        "updated_at",
    )

    /**
     * Shared by author_id and owner_id. Each must be a JSON integer within Int range, such as 42,
     * or decoding fails.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "authorId")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "createdAt")
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "notes")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "updatedAt")

    override fun toString(): String = "GeneratedJsonAdapter(ApiUser.ApiAvailableUserCompany)"

    override fun fromJson(reader: JsonReader): ApiUser.ApiAvailableUserCompany {
        var authorId: Int? = null
        var createdAt: String? = null
        // id is held as a String, unlike the Int author and owner ids, and is required like them.
        var id: String? = null
        var name: String? = null
        var notes: Any? = null
        var ownerId: Int? = null
        var phone: Any? = null
        var updatedAt: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> authorId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("authorId", "author_id", reader)
                1 -> createdAt = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
                2 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                3 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                // notes and phone accept any JSON value or null through the Any adapter, so their
                // runtime types follow the payload; any number, for instance, arrives as a Double.
                4 -> notes = nullableAnyAdapter.fromJson(reader)
                5 -> ownerId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ownerId", "owner_id", reader)
                6 -> phone = nullableAnyAdapter.fromJson(reader)
                7 -> updatedAt = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unknown name unread, so the name is skipped before its
                    // value, and the entry is ignored without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An absent required key throws missingProperty here, after the whole object has been
        // read. A present but null required key has already failed inside the loop with
        // unexpectedNull.
        return ApiUser.ApiAvailableUserCompany(
            authorId = authorId
                ?: throw Util.missingProperty("authorId", "author_id", reader),
            createdAt = createdAt
                ?: throw Util.missingProperty("createdAt", "created_at", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            notes = notes,
            ownerId = ownerId
                ?: throw Util.missingProperty("ownerId", "owner_id", reader),
            phone = phone,
            updatedAt = updatedAt,
        )
    }

    /**
     * Null input is refused. To write a null entry, wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ApiUser.ApiAvailableUserCompany?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all eight keys in options order. Null optional values are kept or dropped
        // according to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("author_id")
        intAdapter.toJson(writer, value_.authorId)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("notes")
        nullableAnyAdapter.toJson(writer, value_.notes)
        writer.name("owner_id")
        intAdapter.toJson(writer, value_.ownerId)
        writer.name("phone")
        nullableAnyAdapter.toJson(writer, value_.phone)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }
}
