/*
 * Reads and writes ApiCommandProjectTemplate as a JSON object whose only known key is files.
 * fromJson loops over the keys, hands files to a list adapter obtained from Moshi, and skips
 * anything else. toJson writes just that one key.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ApiCommandProjectTemplateJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiCommandProjectTemplate>() {
    private val options: JsonReader.Options = JsonReader.Options.of("files")

    /**
     * The parameterized type keeps the element type, so each array entry is decoded through
     * Moshi's adapter for CommandFile.
     */
    private val listOfCommandFileAdapter: JsonAdapter<List<CommandFile>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CommandFile::class.java),
        emptySet(), "files")

    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ApiCommandProjectTemplate").append(')')
    }

    public override fun fromJson(reader: JsonReader): ApiCommandProjectTemplate {
        var files: List<CommandFile>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null files value throws here, while an absent key throws missingProperty after
                // the loop, so files is never null in the result.
                0 -> files = listOfCommandFileAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("files", "files", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiCommandProjectTemplate(
            files = files ?: throw Util.missingProperty("files", "files", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, `value`: ApiCommandProjectTemplate?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("files")
        listOfCommandFileAdapter.toJson(writer, `value`.files)
        writer.endObject()
    }
}
