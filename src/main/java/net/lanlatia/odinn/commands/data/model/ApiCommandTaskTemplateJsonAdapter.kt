/*
 * Reads and writes ApiCommandTaskTemplate as a JSON object whose only known key, "files", holds a
 * list of CommandFile. Element conversion is delegated to the adapter the Moshi instance returns
 * for List<CommandFile>.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ApiCommandTaskTemplateJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiCommandTaskTemplate>() {
    private val options: JsonReader.Options = JsonReader.Options.of("files")

    /**
     * Built from a parameterized type so Moshi knows the element type of the list.
     */
    private val listOfCommandFileAdapter: JsonAdapter<List<CommandFile>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CommandFile::class.java),
        emptySet(), "files")

    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ApiCommandTaskTemplate").append(')')
    }

    public override fun fromJson(reader: JsonReader): ApiCommandTaskTemplate {
        var files: List<CommandFile>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated "files" key keeps the last list. A null value throws unexpectedNull at
            // once. Other keys are skipped.
            when (reader.selectName(options)) {
                0 -> files = listOfCommandFileAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("files", "files", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is detected only after the whole object is read, and then throws
        // missingProperty.
        return ApiCommandTaskTemplate(
            files = files ?: throw Util.missingProperty("files", "files", reader)
        )
    }

    /**
     * A null template is rejected; the adapter must be wrapped with nullSafe() to write null.
     */
    public override fun toJson(writer: JsonWriter, `value`: ApiCommandTaskTemplate?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("files")
        listOfCommandFileAdapter.toJson(writer, `value`.files)
        writer.endObject()
    }
}
