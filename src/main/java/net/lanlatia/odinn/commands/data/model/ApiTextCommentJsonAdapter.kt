/*
 * Maps ApiTextComment to and from a JSON object holding one required text string, rejecting a null
 * or missing text on read and ignoring any other keys.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiTextCommentJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTextComment>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text")

    /**
     * The adapter type is non-nullable, matching the required text property.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "text")

    /**
     * 36 is the exact length of the returned label: 21 prefix characters, 14 for the name and the
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ApiTextComment").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiTextComment {
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> text = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("text", "text", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty string is accepted; only an absent or null text throws.
        return ApiTextComment(
            text = text ?: throw Util.missingProperty("text", "text", reader))
    }

    override fun toJson(writer: JsonWriter, value: ApiTextComment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.endObject()
    }
}
