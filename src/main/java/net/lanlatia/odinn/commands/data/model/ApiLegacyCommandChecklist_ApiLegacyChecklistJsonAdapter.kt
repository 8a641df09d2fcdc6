/*
 * Reads and writes the nested ApiLegacyChecklist as a JSON object whose only recognised key is
 * "id". All other keys are skipped, so {"id":"…","name":"x"} still parses. The id is parsed by
 * Moshi's UUID adapter and must be present and non-null.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID
import net.lanlatia.odinn.commands.data.model.ApiLegacyCommandChecklist.ApiLegacyChecklist

public class ApiLegacyCommandChecklist_ApiLegacyChecklistJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiLegacyChecklist>() {
    /**
     * Because "id" is the only option, selectName yields either 0 or -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val uuidAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

    public override fun toString(): String = buildString(66) {
        append("GeneratedJsonAdapter(").append("ApiLegacyCommandChecklist.ApiLegacyChecklist")
            .append(')') }

    public override fun fromJson(reader: JsonReader): ApiLegacyChecklist {
        var id: UUID? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null id throws at once, naming "id" as both the property and the JSON
                // key.
                0 -> id = uuidAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the object had no "id" key, the id is still null here and a missing-property error is
        // thrown.
        return ApiLegacyChecklist(id = id ?: throw Util.missingProperty("id", "id", reader))
    }

    public override fun toJson(writer: JsonWriter, `value`: ApiLegacyChecklist?) {
        // Writing null requires a nullSafe() wrapper around this adapter.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        uuidAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
