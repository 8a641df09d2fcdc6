/*
 * Converts ApiFileComment to and from a JSON object with the keys "text" and "file", passing each
 * value to an adapter taken from the given Moshi instance. fromJson accepts the keys in any order,
 * skips unknown keys, and builds the object only after the closing brace has been read. toJson
 * always writes both keys in a fixed order.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import okhttp3.MultipartBody.Part

public class ApiFileCommentJsonAdapter(moshi: Moshi) : JsonAdapter<ApiFileComment>() {
    /**
     * Each index here matches a branch in fromJson: 0 is "text" and 1 is "file". selectName
     * returns -1 for any name not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "file")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "text")

    private val partAdapter: JsonAdapter<Part> = moshi.adapter(Part::class.java, emptySet(), "file")

    /**
     * The capacity 36 equals the result's length: 21 characters for the prefix, 14 for the class
     * name and 1 for the parenthesis.
     */
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ApiFileComment").append(')') }

    public override fun fromJson(reader: JsonReader): ApiFileComment {
        var text: String? = null
        var file: Part? = null
        reader.beginObject()
        while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> text = stringAdapter.fromJson(reader)
                    // An explicit JSON null for "file" fails at once, before the rest of the
                    // object is read.
                    1 -> file = partAdapter.fromJson(reader) ?: throw Util.unexpectedNull("file_",
                        "file", reader)
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
        reader.endObject()
        // A missing "file" key fails only after the whole object has been read. If text is absent
        // or null, it stays null.
        return ApiFileComment(text = text, file = file ?: throw Util.missingProperty("file_", "file",
                reader))
    }

    public override fun toJson(writer: JsonWriter, `value`: ApiFileComment?) {
        // Nullable values must go through a nullSafe() wrapper instead of this method.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("file")
        partAdapter.toJson(writer, value.file)
        writer.endObject()
    }
}
