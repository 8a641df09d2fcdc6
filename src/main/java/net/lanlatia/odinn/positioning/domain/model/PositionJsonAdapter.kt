/*
 * Converts a Position to and from a JSON object with the keys x, y and zone, using a float adapter
 * and a Zone adapter taken from Moshi in init. Reading stores each field in a nullable local,
 * skips unknown keys, and builds the Position only after the object closes, so a key that is
 * absent or null fails the read. Writing needs a non-null value and emits the three keys in a
 * fixed order.
 */
package net.lanlatia.odinn.positioning.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi #toJson/#fromJson implementation for [Position].
 */
class PositionJsonAdapter(moshi: Moshi) :
    JsonAdapter<Position?>() {
    /**
     * The key order set in init fixes the indices 0, 1 and 2 that fromJson matches, so reordering
     * it would swap fields.
     */
    private val options: JsonReader.Options
    private val floatAdapter: JsonAdapter<Float>
    private val zoneAdapter: JsonAdapter<Zone?>
    override fun fromJson(reader: JsonReader): Position? {
        var x: Float? = null
        var y: Float? = null
        var zone: Zone? = null
        reader.beginObject()
        // A repeated key is read again, and its last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> x = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "x",
                    "x",
                    reader
                )
                1 -> y = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "y",
                    "y",
                    reader
                )
                2 -> zone = zoneAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "zone",
                    "zone",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes a nested object or array, so the loop resumes at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Position(
            x = x ?: throw Util.missingProperty("x", "x", reader),
            y = y ?: throw Util.missingProperty("y", "y", reader),
            zone = zone ?: throw Util.missingProperty("zone", "zone", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Position?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("x")
        floatAdapter.toJson(writer, value_.x)
        writer.name("y")
        floatAdapter.toJson(writer, value_.y)
        writer.name("zone")
        zoneAdapter.toJson(writer, value_.zone)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"Position"})"
    }

    init {
        options = JsonReader.Options.of("x", "y", "zone")
        // The name "x" only labels this adapter, and the same adapter also reads and writes y.
        floatAdapter = moshi.adapter(
            Float::class.javaPrimitiveType!!, emptySet(),
            "x"
        )
        zoneAdapter = moshi.adapter(
            Zone::class.java, emptySet(),
            "zone"
        )
    }
}
