/*
 * Moshi adapter that turns a JSON object with the keys old and new into a Change and back. Both
 * fields share Moshi's String adapter, so a JSON null or a missing key leaves the field null.
 * Unknown keys are skipped, and a repeated key keeps its last value.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChangeJsonAdapter(moshi: Moshi) : JsonAdapter<Change>() {
    private val options: JsonReader.Options = JsonReader.Options.of("old", "new")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "old")

    override fun toString(): String = "GeneratedJsonAdapter(Change)"

    override fun fromJson(reader: JsonReader): Change {
        var old: String? = null
        var new: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key, whose name
            // and value are then skipped.
            when (reader.selectName(options)) {
                0 -> old = nullableStringAdapter.fromJson(reader)
                1 -> new = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Change(old = old, new = new)
    }

    override fun toJson(writer: JsonWriter, value_: Change?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("old")
        nullableStringAdapter.toJson(writer, value_.old)
        writer.name("new")
        nullableStringAdapter.toJson(writer, value_.new)
        writer.endObject()
    }
}
