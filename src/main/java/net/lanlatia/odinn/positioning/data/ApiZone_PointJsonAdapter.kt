/*
 * Converts between a JSON object with "x" and "y" keys and ApiZone.Point, using one float adapter
 * for both coordinates. fromJson accepts the keys in any order and skips others. It rejects an
 * explicit null at once and a missing coordinate after the object closes; toJson writes x then y.
 */
package net.lanlatia.odinn.positioning.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import net.lanlatia.odinn.positioning.data.ApiZone.Point

class ApiZone_PointJsonAdapter(moshi: Moshi) : JsonAdapter<Point>() {
    private val options: Options = Options.of("x", "y")
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "x")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ApiZone.Point" + ')'.toString()
    }

    override fun fromJson(reader: JsonReader): Point {
        var x: Float? = null
        var y: Float? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, so {"x":1,"x":2,"y":3} yields
                    // Point(2.0, 3.0).
                    x = floatAdapter.fromJson(reader) ?: throw unexpectedNull("x", "x", reader)
                }
                1 -> {
                    y = floatAdapter.fromJson(reader) ?: throw unexpectedNull("y", "y", reader)
                }
            }
        }
        reader.endObject()
        return Point(
            x = x ?: throw missingProperty("x", "x", reader),
            y = y ?: throw missingProperty("y", "y", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Point?) {
        // Nulls are refused here; a caller that needs null output must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("x")
        floatAdapter.toJson(writer, value_.x)
        writer.name("y")
        floatAdapter.toJson(writer, value_.y)
        writer.endObject()
    }
}
