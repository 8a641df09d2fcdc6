/*
 * Converts ApiChecklist to and from a JSON object with the keys id, notes and template. Each value
 * is handed to a delegate adapter that Moshi supplies when the adapter is constructed. Reading
 * walks the keys once, keeps each known value in a local, skips unknown keys, and after the object
 * closes requires that both id and template were seen. Notes may be absent or null. Writing emits
 * all three keys in a fixed order.
 */
package net.lanlatia.odinn.checklists.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

@Suppress("unused", "DEPRECATION")
class ApiChecklistJsonAdapter : JsonAdapter<ApiChecklist> {

    /**
     * selectName returns each key's position in this list (id 0, notes 1, template 2), so
     * reordering it means renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "notes", "template")

    private val uUIDAdapter: JsonAdapter<UUID>

    private val nullableAnyAdapter: JsonAdapter<Any?>

    private val apiChecklistTemplateAdapter: JsonAdapter<ApiChecklist.ApiChecklistTemplate>

    constructor(moshi: Moshi) : super() {
        this.uUIDAdapter = moshi.adapter(UUID::class.java, emptySet(), "id")
        // Because notes is typed Any, its value is decoded to whatever Moshi's general object
        // adapter produces for that JSON shape (map, list, string, number or boolean), not to a
        // fixed class.
        this.nullableAnyAdapter = moshi.adapter(Any::class.java, emptySet(), "notes")
        this.apiChecklistTemplateAdapter = moshi.adapter(ApiChecklist.ApiChecklistTemplate::class.java, emptySet(),
            "template")
    }

    public override fun toString(): String {
        // The capacity 34 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 12 for the class name and 1 for the closing parenthesis.
        val stringBuilder = StringBuilder(34)
        stringBuilder.append("GeneratedJsonAdapter(").append("ApiChecklist").append(')')
        return stringBuilder.toString()
    }

    public override fun fromJson(reader: JsonReader): ApiChecklist {
        var id: UUID? = null
        var notes: Any? = null
        var template: ApiChecklist.ApiChecklistTemplate? = null

        reader.beginObject()
        while (reader.hasNext()) {
                // A result of -1 means the key is not in options; both the name and its value are
                // skipped, so extra fields are ignored instead of failing.
                when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.uUIDAdapter.fromJson(reader)
                    // An explicit JSON null for id fails right here, while a key that is missing
                    // altogether is only caught after endObject.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    notes = this.nullableAnyAdapter.fromJson(reader)
                }
                2 -> {
                    template = this.apiChecklistTemplateAdapter.fromJson(reader)
                    if (template == null) {
                        throw Util.unexpectedNull("template", "template", reader)
                    }
                }
            }
        }
        reader.endObject()

        // A repeated key keeps its last value because every branch overwrites its local. For
        // example, {"id": ..., "template": {...}} with no notes key yields an ApiChecklist whose
        // notes is null.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        } else if (template == null) {
            throw Util.missingProperty("template", "template", reader)
        } else {
            return ApiChecklist(id, notes, template)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: ApiChecklist?) {
        // Null input is rejected instead of being written as JSON null; nullable callers need the
        // nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.uUIDAdapter.toJson(writer, value_.id)
        writer.name("notes")
        // The notes key is written in every case, and its value, including null, goes to the Any
        // adapter.
        this.nullableAnyAdapter.toJson(writer, value_.notes)
        writer.name("template")
        this.apiChecklistTemplateAdapter.toJson(writer, value_.template)
        writer.endObject()
    }

}
