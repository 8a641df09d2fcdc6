/*
 * Reads and writes ApiLegacyCommand.Task.Template as a JSON object of four optional section flags,
 * a required id and an optional name and notes. fromJson accepts the keys in any order, gathers
 * them into locals and constructs the Template only after endObject. toJson writes all seven keys
 * in the same order as the options list.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

class ApiLegacyCommand_Task_TemplateJsonAdapter(moshi: Moshi) : JsonAdapter<ApiLegacyCommand.Task.Template>() {
    private val options: JsonReader.Options = JsonReader.Options.of("has_section_a", "has_section_b", "has_section_c",
            "has_section_d", "id", "name", "notes")

    /**
     * One boxed Boolean adapter serves all four has_section flags, so a null or absent flag stays
     * null rather than becoming false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasSectionA")

    private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * 52 is the exact length: the 21-character prefix, 30 for the type name and one for the
     * parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("ApiLegacyCommand.Task.Template").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiLegacyCommand.Task.Template {
        var hasSectionA: Boolean? = null
        var hasSectionB: Boolean? = null
        var hasSectionC: Boolean? = null
        var hasSectionD: Boolean? = null
        var id: UUID? = null
        var name: String? = null
        var notes: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the last value wins; unknown keys yield -1 and are skipped.
            when (reader.selectName(this.options)) {
                0 -> hasSectionA = nullableBooleanAdapter.fromJson(reader)
                1 -> hasSectionB = nullableBooleanAdapter.fromJson(reader)
                2 -> hasSectionC = nullableBooleanAdapter.fromJson(reader)
                3 -> hasSectionD = nullableBooleanAdapter.fromJson(reader)
                // id is the only required field: a null value throws here, and a missing one
                // throws when the object is built.
                4 -> id = uUIDAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                5 -> name = nullableStringAdapter.fromJson(reader)
                6 -> notes = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both the name and the value keeps the reader on the next key, so
                    // unknown fields never stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiLegacyCommand.Task.Template(
            hasSectionA = hasSectionA,
            hasSectionB = hasSectionB,
            hasSectionC = hasSectionC,
            hasSectionD = hasSectionD,
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name,
            notes = notes)
    }

    override fun toJson(writer: JsonWriter, value: ApiLegacyCommand.Task.Template?) {
        // Writing a null Template is refused; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("has_section_a")
        nullableBooleanAdapter.toJson(writer, value.hasSectionA)
        writer.name("has_section_b")
        nullableBooleanAdapter.toJson(writer, value.hasSectionB)
        writer.name("has_section_c")
        nullableBooleanAdapter.toJson(writer, value.hasSectionC)
        writer.name("has_section_d")
        nullableBooleanAdapter.toJson(writer, value.hasSectionD)
        writer.name("id")
        uUIDAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value.notes)
        writer.endObject()
    }
}
