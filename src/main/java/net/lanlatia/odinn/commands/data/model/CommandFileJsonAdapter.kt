/*
 * Converts between CommandFile values and JSON objects keyed "mime" and "full_url" through Moshi.
 * Reading matches each key against a prebuilt options table and skips unknown keys along with
 * their values. A field that is absent or null in the JSON stays null. Writing always emits both
 * keys, nulls included, and rejects a null CommandFile.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CommandFileJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CommandFile>() {
    /**
     * Positions here must match the when branches in fromJson: index 0 is mime and index 1 is
     * full_url.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mime", "full_url")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "mime",
        )

    override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(").append("CommandFile").append(')')
        }

    override fun fromJson(reader: JsonReader): CommandFile {
        var mime: String? = null
        var fullUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> mime = nullableStringAdapter.fromJson(reader)
                1 -> fullUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} gives CommandFile(mime = null, fullUrl = null).
        return CommandFile(
            mime = mime,
            fullUrl = fullUrl,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CommandFile?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mime")
        nullableStringAdapter.toJson(writer, value_.mime)
        writer.name("full_url")
        nullableStringAdapter.toJson(writer, value_.fullUrl)
        writer.endObject()
    }
}
