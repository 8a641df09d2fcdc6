/*
 * Converts ApiCommandLog to and from a JSON object with Moshi. The child adapter for each value
 * type is fetched from the Moshi instance once, at construction, and reused on every call.
 * fromJson streams the object's keys and matches each against a fixed option table. It gathers
 * values into local nullable variables, then checks that all six required fields arrived before
 * building the object. toJson writes all ten keys in one fixed order.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiCommandLogJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCommandLog>() {

    /**
     * The position of each key here is the number matched in fromJson's when. Reordering or
     * inserting a key requires renumbering those branches, or values land in the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "author_id",
        "command_id",
        "created_at",
        "id",
        "notes",
        "resolution",
        "status",
        "updated_at",
        "user",
        "user_id",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "authorId",
    )

    /**
     * One String adapter serves all five required string fields, even though its lookup is
     * labelled commandId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "commandId",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "notes",
    )

    /**
     * Any resolves to Moshi's generic object adapter, so resolution arrives as maps, lists,
     * strings, doubles, booleans or null rather than as a typed model.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java,
        emptySet(),
        "resolution",
    )

    private val nullableApiUserAdapter: JsonAdapter<ApiUser?> = moshi.adapter(
        ApiUser::class.java,
        emptySet(),
        "user",
    )

    /**
     * The boxed Integer type lets userId hold a JSON null, unlike the primitive int adapter used
     * for authorId.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "userId",
    )

    /**
     * Capacity 35 is the exact length: 21 characters of GeneratedJsonAdapter(, 13 of ApiCommandLog
     * and one closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ApiCommandLog").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiCommandLog {
        // Every field starts as null, so after the loop a null required field means its key never
        // appeared. An explicit JSON null for a required field is rejected earlier, inside the
        // loop.
        var authorId: Int? = null
        var commandId: String? = null
        var createdAt: String? = null
        var id: String? = null
        var notes: String? = null
        var resolution: Any? = null
        var status: String? = null
        var updatedAt: String? = null
        var user: ApiUser? = null
        var userId: Int? = null

        reader.beginObject()
        // Keys may come in any order, and if a key repeats, the last value read wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    authorId = intAdapter.fromJson(reader)
                    // Rejects an explicit JSON null for a required field at once, naming both the
                    // Kotlin property and the JSON key in the error.
                    if (authorId == null) {
                        throw Util.unexpectedNull("authorId", "author_id", reader)
                    }
                }

                1 -> {
                    commandId = stringAdapter.fromJson(reader)
                    if (commandId == null) {
                        throw Util.unexpectedNull("commandId", "command_id", reader)
                    }
                }

                2 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    if (createdAt == null) {
                        throw Util.unexpectedNull("createdAt", "created_at", reader)
                    }
                }

                3 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                // Optional fields accept JSON null and simply stay null when their key is absent.
                4 -> notes = nullableStringAdapter.fromJson(reader)
                5 -> resolution = nullableAnyAdapter.fromJson(reader)
                6 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }

                7 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    if (updatedAt == null) {
                        throw Util.unexpectedNull("updatedAt", "updated_at", reader)
                    }
                }

                8 -> user = nullableApiUserAdapter.fromJson(reader)
                9 -> userId = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // whole value, nested or not, must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A required key that never appeared fails here, once the object has been read. For
        // example, an entry lacking only status passes the four checks before it and throws on the
        // status check.
        if (authorId == null) {
            throw Util.missingProperty("authorId", "author_id", reader)
        }

        if (commandId == null) {
            throw Util.missingProperty("commandId", "command_id", reader)
        }

        if (createdAt == null) {
            throw Util.missingProperty("createdAt", "created_at", reader)
        }

        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }

        if (status == null) {
            throw Util.missingProperty("status", "status", reader)
        }

        if (updatedAt == null) {
            throw Util.missingProperty("updatedAt", "updated_at", reader)
        }

        return ApiCommandLog(
            authorId = authorId,
            commandId = commandId,
            createdAt = createdAt,
            id = id,
            notes = notes,
            resolution = resolution,
            status = status,
            updatedAt = updatedAt,
            user = user,
            userId = userId,
        )
    }

    /**
     * A null value throws instead of producing JSON null, so nullable use needs nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: ApiCommandLog?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten keys are written in the same order as options. Whether null optional values
        // appear depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("author_id")
        intAdapter.toJson(writer, value_.authorId)
        writer.name("command_id")
        stringAdapter.toJson(writer, value_.commandId)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)
        writer.name("resolution")
        nullableAnyAdapter.toJson(writer, value_.resolution)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.name("user")
        nullableApiUserAdapter.toJson(writer, value_.user)
        writer.name("user_id")
        nullableIntAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }
}
