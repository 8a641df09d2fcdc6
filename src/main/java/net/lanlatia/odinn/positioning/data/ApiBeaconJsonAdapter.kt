/*
 * Converts ApiBeacon to and from JSON with Moshi. The constructor looks up one delegate adapter
 * per value type from the given Moshi, and fromJson and toJson send each field through them.
 * fromJson gathers fields into nullable locals and builds the object only after the whole JSON
 * object is read, so keys may come in any order. Required fields fail when null or absent, while
 * spaceId and color may be null.
 */
package net.lanlatia.odinn.positioning.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

class ApiBeaconJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiBeacon>() {
    /**
     * The position of each key here is the index that selectName returns in fromJson, so
     * reordering this list means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "mac",
            "space_id", "x", "y", "is_mobile", "color")

    private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    /**
     * Shared by spaceId and color. The non-null fields use the same String lookup through
     * stringAdapter and reject a null result themselves.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "spaceId")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "x")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isMobile")

    /**
     * The capacity 31 is the exact length of "GeneratedJsonAdapter(ApiBeacon)": 21 + 9 + 1
     * characters.
     */
    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("ApiBeacon").append(')') }

    override fun fromJson(reader: JsonReader): ApiBeacon {
        var id: UUID? = null
        var name: String? = null
        var mac: String? = null
        var spaceId: String? = null
        var x: Float? = null
        var y: Float? = null
        var isMobile: Boolean? = null
        var color: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the matched index in options, or -1 for any other key. A repeated
            // key overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> {
                    id = uUIDAdapter.fromJson(reader)
                    // An explicit JSON null for a required key fails here at once, which is a
                    // different error from the key being absent.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }

                2 -> {
                    mac = stringAdapter.fromJson(reader)
                    if (mac == null) {
                        throw Util.unexpectedNull("mac", "mac", reader)
                    }
                }

                // There is no null check, so an explicit null and an absent key both leave spaceId
                // null.
                3 -> spaceId = nullableStringAdapter.fromJson(reader)
                4 -> {
                    x = floatAdapter.fromJson(reader)
                    if (x == null) {
                        throw Util.unexpectedNull("x", "x", reader)
                    }
                }

                5 -> {
                    y = floatAdapter.fromJson(reader)
                    if (y == null) {
                        throw Util.unexpectedNull("y", "y", reader)
                    }
                }

                6 -> {
                    isMobile = booleanAdapter.fromJson(reader)
                    if (isMobile == null) {
                        throw Util.unexpectedNull("isMobile", "is_mobile", reader)
                    }
                }

                7 -> color = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the caller's reader is positioned after this object.
        reader.endObject()
        // A required local that is still null here was never present. For example, an absent
        // is_mobile reports isMobile and is_mobile through missingProperty.
        return ApiBeacon(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            mac = mac ?: throw Util.missingProperty("mac", "mac", reader),
            spaceId = spaceId,
            x = x ?: throw Util.missingProperty("x", "x", reader),
            y = y ?: throw Util.missingProperty("y", "y", reader),
            isMobile = isMobile ?: throw Util.missingProperty("isMobile", "is_mobile", reader),
            color = color
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiBeacon?) {
        // A null beacon is refused rather than written. Keys are then emitted in the same order as
        // options.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        uUIDAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("mac")
        stringAdapter.toJson(writer, value.mac)
        writer.name("space_id")
        // A null spaceId or color goes to the nullable adapter as a null value. Whether the key
        // then appears depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.spaceId)
        writer.name("x")
        floatAdapter.toJson(writer, value.x)
        writer.name("y")
        floatAdapter.toJson(writer, value.y)
        writer.name("is_mobile")
        booleanAdapter.toJson(writer, value.isMobile)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value.color)
        writer.endObject()
    }
}
