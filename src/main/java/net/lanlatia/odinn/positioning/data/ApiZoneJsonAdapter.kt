/*
 * Converts between a zone's JSON object and ApiZone with Moshi, reading keys in any order and
 * writing them in a fixed order. Every field adapter is resolved once from the Moshi instance in
 * the constructor and shared by fromJson and toJson. fromJson keeps each known key in a local
 * variable, skips unknown keys, and builds ApiZone only after the object closes. A required field
 * sent as explicit null fails at once, while an absent one fails only at construction. toJson
 * passes every field, nullable ones included, to its adapter.
 */
package net.lanlatia.odinn.positioning.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.util.UUID
import net.lanlatia.odinn.positioning.data.ApiZone.Point
import net.lanlatia.odinn.users.data.model.ApiDuty

class ApiZoneJsonAdapter(moshi: Moshi) : JsonAdapter<ApiZone>() {
    /**
     * selectName returns an index into this list: 0 for "id" through 12 for "allowed_duties". The
     * when branches in fromJson depend on that order, so adding or reordering a key means
     * renumbering them. Note that "notes" at index 2 fills the description property.
     */
    private val options: Options = Options.of(
        "id", "name", "notes", "points", "color", "space_id", "author_id", "created_at",
        "deleted_at", "updated_at", "is_wifi_available", "denied_duties", "allowed_duties"
    )
    private val uuidAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Shared by notes, color and space_id; because it is nullable, a JSON null is accepted and
     * stored as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")
    private val listOfPointAdapter: JsonAdapter<List<Point>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Point::class.java), emptySet(), "points")
    /**
     * Reads author_id as a number; the type allows null, but fromJson turns a null result into an
     * error.
     */
    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "authorId")
    /**
     * deleted_at keeps whatever Moshi's Object adapter reads, such as a string, number, map, list
     * or null.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "deletedAt")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isWifiAvailable")
    /**
     * Shared by denied_duties and allowed_duties; each stays null when its key is absent or null.
     */
    private val nullableListOfApiDutyAdapter: JsonAdapter<List<ApiDuty>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ApiDuty::class.java), emptySet(), "deniedDuties"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ApiZone" + ')'.toString()
    }

    /**
     * The required keys are id, name, points, author_id, created_at, updated_at and
     * is_wifi_available; the rest may be missing or null. For example, {"name":null} fails on that
     * key with unexpectedNull. An object with no "name" key fails after endObject with
     * missingProperty. A repeated key overwrites its variable, so the last value wins.
     */
    override fun fromJson(reader: JsonReader): ApiZone {
        var id: UUID? = null
        var name: String? = null
        var description: String? = null
        var points: List<Point>? = null
        var color: String? = null
        var spaceId: String? = null
        var authorId: Long? = null
        var createdAt: String? = null
        var deletedAt: Any? = null
        var updatedAt: String? = null
        var isWifiAvailable: Boolean? = null
        var deniedDuties: List<ApiDuty>? = null
        var allowedDuties: List<ApiDuty>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Drops both the unknown key and its whole value, nested or not, so extra
                    // fields in the payload do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // unexpectedNull takes the Kotlin property name and then the JSON key; both go
                    // into the exception message.
                    id = uuidAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                }
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    points = listOfPointAdapter.fromJson(reader) ?: throw unexpectedNull("points", "points", reader)
                }
                4 -> {
                    color = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    spaceId = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    authorId = longAdapter.fromJson(reader) ?: throw unexpectedNull("authorId", "author_id", reader)
                }
                7 -> {
                    createdAt = stringAdapter.fromJson(reader) ?: throw unexpectedNull("createdAt", "created_at", reader)
                }
                8 -> {
                    deletedAt = nullableAnyAdapter.fromJson(reader)
                }
                9 -> {
                    updatedAt = stringAdapter.fromJson(reader) ?: throw unexpectedNull("updatedAt", "updated_at", reader)
                }
                10 -> {
                    isWifiAvailable = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isWifiAvailable", "is_wifi_available", reader)
                }
                11 -> {
                    deniedDuties = nullableListOfApiDutyAdapter.fromJson(reader)
                }
                12 -> {
                    allowedDuties = nullableListOfApiDutyAdapter.fromJson(reader)
                }
            }
        }
        // Must run before construction so the reader leaves the object. Any required field still
        // null at this point is reported by missingProperty.
        reader.endObject()
        return ApiZone(
            id = id ?: throw missingProperty("id", "id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            description = description,
            points = points ?: throw missingProperty("points", "points", reader),
            color = color,
            spaceId = spaceId,
            authorId = authorId ?: throw missingProperty("authorId", "author_id", reader),
            createdAt = createdAt ?: throw missingProperty("createdAt", "created_at", reader),
            deletedAt = deletedAt,
            updatedAt = updatedAt ?: throw missingProperty("updatedAt", "updated_at", reader),
            isWifiAvailable = isWifiAvailable ?: throw missingProperty("isWifiAvailable", "is_wifi_available", reader),
            deniedDuties = deniedDuties,
            allowedDuties = allowedDuties
        )
    }

    /**
     * Writes keys in the same names fromJson reads, with description under "notes", so output can
     * be parsed back by this adapter. A null ApiZone throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ApiZone?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        uuidAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("points")
        listOfPointAdapter.toJson(writer, value_.points)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("space_id")
        nullableStringAdapter.toJson(writer, value_.spaceId)
        writer.name("author_id")
        longAdapter.toJson(writer, value_.authorId)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("deleted_at")
        nullableAnyAdapter.toJson(writer, value_.deletedAt)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.name("is_wifi_available")
        booleanAdapter.toJson(writer, value_.isWifiAvailable)
        writer.name("denied_duties")
        nullableListOfApiDutyAdapter.toJson(writer, value_.deniedDuties)
        writer.name("allowed_duties")
        nullableListOfApiDutyAdapter.toJson(writer, value_.allowedDuties)
        writer.endObject()
    }
}
