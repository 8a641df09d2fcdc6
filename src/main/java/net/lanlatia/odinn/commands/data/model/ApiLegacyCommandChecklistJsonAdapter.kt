/*
 * Reads and writes ApiLegacyCommandChecklist as a JSON object with "id" and "checklist" keys. The
 * nested checklist is handed to whatever adapter Moshi provides for ApiLegacyChecklist. fromJson
 * collects values in any key order and checks the required id only once the object has ended.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID
import net.lanlatia.odinn.commands.data.model.ApiLegacyCommandChecklist.ApiLegacyChecklist

public class ApiLegacyCommandChecklistJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiLegacyCommandChecklist>() {
    /**
     * Index 0 maps to "id" and index 1 maps to "checklist". Keys not listed here give -1 and are
     * skipped with their values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "checklist")

    private val uuidAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

    private val checklistAdapter: JsonAdapter<ApiLegacyChecklist?> =
        moshi.adapter(ApiLegacyChecklist::class.java, emptySet(), "checklist")

    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ApiLegacyCommandChecklist").append(')') }

    public override fun fromJson(reader: JsonReader): ApiLegacyCommandChecklist {
        var id: UUID? = null
        var checklist: ApiLegacyChecklist? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The id is required, so a JSON null here throws immediately instead of being
                // stored.
                0 -> id = uuidAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)
                // A null or absent "checklist" is allowed and leaves the property null. For
                // example, {"id":"…"} yields checklist = null.
                1 -> checklist = checklistAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check runs after endObject, so a document without "id" is read in full before it
        // fails.
        return ApiLegacyCommandChecklist(id = id ?: throw Util.missingProperty("id", "id", reader),
                checklist = checklist)
    }

    public override fun toJson(writer: JsonWriter, `value`: ApiLegacyCommandChecklist?) {
        // Null is rejected here; callers wanting null support wrap the adapter with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        uuidAdapter.toJson(writer, value.id)
        writer.name("checklist")
        checklistAdapter.toJson(writer, value.checklist)
        writer.endObject()
    }
}
