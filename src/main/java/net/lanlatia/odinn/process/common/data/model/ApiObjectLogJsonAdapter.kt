/*
 * Reads and writes ApiObjectLog with Moshi, using the same pattern as the ApiObject adapter.
 * Delegates are created once in the constructor, fromJson runs a selectName loop that fills
 * nullable locals, and toJson writes the keys in a fixed order. The user and object keys hold
 * nested JSON objects, which go to whatever adapters Moshi supplies for ApiUser and ApiObject, so
 * those adapters' rules also apply inside a log entry.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import net.lanlatia.odinn.users.data.model.ApiUser
import java.util.UUID

class ApiObjectLogJsonAdapter(moshi: Moshi) : JsonAdapter<ApiObjectLog>() {
    /**
     * Listed in constructor order. Each index is the branch number in fromJson's when, so
     * reordering one list without the other sends values to the wrong property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "object_id",
            "user_id",
            "command_id",
            "field",
            "change",
            "created_at",
            "updated_at",
            "user",
            "object",
        )

    private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

    /**
     * A single instance serves object_id, command_id, field, created_at and updated_at.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "objectId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "userId")

    private val nullableChangeAdapter: JsonAdapter<Change?> = moshi.adapter(Change::class.java, emptySet(), "change")

    private val nullableApiUserAdapter: JsonAdapter<ApiUser?> = moshi.adapter(ApiUser::class.java, emptySet(), "user")

    /**
     * An exception thrown while reading the nested object propagates out of this fromJson, so one
     * bad embedded object fails the whole log entry.
     */
    private val nullableApiObjectAdapter: JsonAdapter<ApiObject?> =
        moshi.adapter(ApiObject::class.java, emptySet(), "obj")

    override fun fromJson(reader: JsonReader): ApiObjectLog {
        var id: UUID? = null
        var objectId: String? = null
        var userId: Int? = null
        var commandId: String? = null
        var field: String? = null
        var change: Change? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        var user: ApiUser? = null
        var obj: ApiObject? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null id is rejected immediately; an absent id is caught only
                    // after the whole object has been read.
                    id = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> objectId = nullableStringAdapter.fromJson(reader)
                2 -> userId = nullableIntAdapter.fromJson(reader)
                3 -> commandId = nullableStringAdapter.fromJson(reader)
                4 -> field = nullableStringAdapter.fromJson(reader)
                5 -> change = nullableChangeAdapter.fromJson(reader)
                6 -> createdAt = nullableStringAdapter.fromJson(reader)
                7 -> updatedAt = nullableStringAdapter.fromJson(reader)
                8 -> user = nullableApiUserAdapter.fromJson(reader)
                9 -> obj = nullableApiObjectAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only id is checked, so an object holding just a valid id yields a log whose nine other
        // properties are all null.
        return ApiObjectLog(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            objectId = objectId,
            userId = userId,
            commandId = commandId,
            field = field,
            change = change,
            createdAt = createdAt,
            updatedAt = updatedAt,
            user = user,
            obj = obj,
        )
    }

    /**
     * Throws on a null log instead of writing JSON null; wrap the adapter with nullSafe() to get
     * null output.
     */
    override fun toJson(writer: JsonWriter, value_: ApiObjectLog?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        uUIDAdapter.toJson(writer, value_.id)
        writer.name("object_id")
        nullableStringAdapter.toJson(writer, value_.objectId)
        writer.name("user_id")
        nullableIntAdapter.toJson(writer, value_.userId)
        writer.name("command_id")
        nullableStringAdapter.toJson(writer, value_.commandId)
        writer.name("field")
        nullableStringAdapter.toJson(writer, value_.field)
        writer.name("change")
        nullableChangeAdapter.toJson(writer, value_.change)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updatedAt)
        writer.name("user")
        nullableApiUserAdapter.toJson(writer, value_.user)
        writer.name("object")
        nullableApiObjectAdapter.toJson(writer, value_.obj)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "ApiObjectLog" + ")"
}
