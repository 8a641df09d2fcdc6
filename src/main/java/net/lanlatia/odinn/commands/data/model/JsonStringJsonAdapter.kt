/*
 * Reads and writes JsonString as a JSON object with one required "data" string. Reading skips
 * unknown keys with their values. It throws if data is null or never appears, and the error names
 * the property and the reader path. Writing emits only that key and refuses a null JsonString.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JsonStringJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JsonString>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "data",
        )

    override fun toString(): String =
        buildString(32) {
            append("GeneratedJsonAdapter(").append("JsonString").append(')')
        }

    override fun fromJson(reader: JsonReader): JsonString {
        var data: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here at once, so {"data":null} reports an unexpected null
                // instead of a missing property.
                0 ->
                    data =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "data_",
                                "data",
                                reader,
                            )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Data is still null here only when the key never appeared, as in {"other":1}.
        return JsonString(data = data ?: throw Util.missingProperty("data_", "data", reader))
    }

    override fun toJson(
        writer: JsonWriter,
        value_: JsonString?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        stringAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
