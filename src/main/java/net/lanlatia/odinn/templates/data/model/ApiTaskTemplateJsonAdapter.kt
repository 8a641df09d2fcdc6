/*
 * Converts ApiTaskTemplate to and from JSON by matching each JSON key to a field adapter taken
 * from Moshi once, when this adapter is built. fromJson reads keys in any order into local
 * nullable holders and skips keys it does not know. It then checks that every required field was
 * seen before it builds the object. toJson writes the fourteen keys in a fixed order. The key list
 * in options, the index cases in fromJson and the names written in toJson must stay in step, so
 * adding a field means changing all three.
 */
package net.lanlatia.odinn.templates.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.UUID

public class ApiTaskTemplateJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiTaskTemplate>() {
    /**
     * The index of each name here is the case number matched in fromJson, so id is 0, notes is 3
     * and updated_at is 13. Reordering this list without changing those cases would put values
     * into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "revision",
        "name",
        "notes",
        "command_templates",
        "has_section_a",
        "has_section_b",
        "has_section_c",
        "has_section_d",
        "has_section_e",
        "has_section_f",
        "author_id",
        "created_at",
        "updated_at")

    /**
     * Each field adapter is looked up once per adapter instance. The last argument names the
     * property for Moshi's error messages.
     */
    private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter<UUID>(UUID::class.java, emptySet(),
        "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        emptySet(), "revision")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "name")

    private val nullableListOfApiTaskCommandTemplateAdapter:
            JsonAdapter<List<ApiTaskTemplate.ApiTaskCommandTemplate>?> =
        moshi.adapter<List<ApiTaskTemplate.ApiTaskCommandTemplate>?>(Types.newParameterizedType(List::class.java,
            ApiTaskTemplate.ApiTaskCommandTemplate::class.java), emptySet(), "commandTemplates")

    /**
     * One Boolean adapter reads and writes all six section flags, and each flag is required in the
     * input.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "hasSectionA")

    /**
     * javaObjectType asks for the boxed Long, so a JSON null for author_id can come back as null
     * instead of needing a primitive value.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "authorId")

    public override fun toString(): String = StringBuilder(37).append("GeneratedJsonAdapter(").append("ApiTaskTemplate").append(')').toString()

    /**
     * Each holder starts as null, so after the loop a null means the key never appeared or was
     * optional and null. If a key appears twice, the later value overwrites the earlier one.
     */
    public override fun fromJson(reader: JsonReader): ApiTaskTemplate {
        var id: UUID? = null
        var revision: Int? = null
        var name: String? = null
        var description: String? = null
        var commandTemplates: List<ApiTaskTemplate.ApiTaskCommandTemplate>? = null
        var hasSectionA: Boolean? = null
        var hasSectionB: Boolean? = null
        var hasSectionC: Boolean? = null
        var hasSectionD: Boolean? = null
        var hasSectionE: Boolean? = null
        var hasSectionF: Boolean? = null
        var authorId: Long? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next key against options and returns its index, or -1 for
            // any key not in the list.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key needs both its name and its value skipped; otherwise the
                    // reader stays on the value and the next selectName is out of step.
                    reader.skipName()
                    reader.skipValue()
                }
                // A required field rejects an explicit JSON null at once and reports both the
                // property and its JSON key. For example, "id": null throws here rather than at
                // the later missing-property check.
                0 -> id = this.uUIDAdapter.fromJson(reader) ?:
                   throw Util.unexpectedNull("id", "id", reader)
                1 -> revision = this.intAdapter.fromJson(reader) ?:
                   throw Util.unexpectedNull("revision", "revision", reader)
                // An optional field treats an explicit null and an absent key the same way, since
                // both leave the local as null.
                2 -> name = this.nullableStringAdapter.fromJson(reader)
                3 -> description = this.nullableStringAdapter.fromJson(reader)
                4 -> commandTemplates = this.nullableListOfApiTaskCommandTemplateAdapter.fromJson(reader)
                5 -> hasSectionA = this.booleanAdapter.fromJson(reader) ?:
                   throw Util.unexpectedNull("hasSectionA", "has_section_a", reader)
                6 -> hasSectionB = this.booleanAdapter.fromJson(reader) ?:
                   throw Util.unexpectedNull("hasSectionB", "has_section_b", reader)
                7 -> hasSectionC = this.booleanAdapter.fromJson(reader) ?:
                   throw Util.unexpectedNull("hasSectionC", "has_section_c", reader)
                8 -> hasSectionD = this.booleanAdapter.fromJson(reader) ?:
                   throw Util.unexpectedNull("hasSectionD", "has_section_d", reader)
                9 -> hasSectionE = this.booleanAdapter.fromJson(reader) ?:
                   throw Util.unexpectedNull("hasSectionE", "has_section_e", reader)
                10 -> hasSectionF = this.booleanAdapter.fromJson(reader) ?:
                   throw Util.unexpectedNull("hasSectionF", "has_section_f", reader)
                11 -> authorId = this.nullableLongAdapter.fromJson(reader)
                12 -> createdAt = this.nullableStringAdapter.fromJson(reader)
                13 -> updatedAt = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Absent required keys are found only after endObject, so an object without revision is
        // read to its end before missingProperty is thrown.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (revision == null) {
            throw Util.missingProperty("revision", "revision", reader)
        }
        if (hasSectionA == null) {
            throw Util.missingProperty("hasSectionA", "has_section_a", reader)
        }
        if (hasSectionB == null) {
            throw Util.missingProperty("hasSectionB", "has_section_b", reader)
        }
        if (hasSectionC == null) {
            throw Util.missingProperty("hasSectionC", "has_section_c", reader)
        }
        if (hasSectionD == null) {
            throw Util.missingProperty("hasSectionD", "has_section_d", reader)
        }
        if (hasSectionE == null) {
            throw Util.missingProperty("hasSectionE", "has_section_e", reader)
        }
        if (hasSectionF == null) {
            throw Util.missingProperty("hasSectionF", "has_section_f", reader)
        }
        // The checks above let Kotlin smart-cast these locals to non-null, so they can be passed
        // to the non-null constructor parameters.
        return ApiTaskTemplate(
            id = id,
            revision = revision,
            name = name,
            description = description,
            commandTemplates = commandTemplates,
            hasSectionA = hasSectionA,
            hasSectionB = hasSectionB,
            hasSectionC = hasSectionC,
            hasSectionD = hasSectionD,
            hasSectionE = hasSectionE,
            hasSectionF = hasSectionF,
            authorId = authorId,
            createdAt = createdAt,
            updatedAt = updatedAt
        )
    }

    /**
     * Writes the value as one JSON object. A null top-level value is refused, so callers must wrap
     * this adapter in nullSafe() to allow it.
     */
    public override fun toJson(writer: JsonWriter, value_: ApiTaskTemplate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.uUIDAdapter.toJson(writer, value_.id)
        writer.name("revision")
        this.intAdapter.toJson(writer, value_.revision)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        // description is written under the notes key, which is the same key fromJson reads as case
        // 3.
        writer.name("notes")
        this.nullableStringAdapter.toJson(writer, value_.description)
        writer.name("command_templates")
        this.nullableListOfApiTaskCommandTemplateAdapter.toJson(writer, value_.commandTemplates)
        writer.name("has_section_a")
        this.booleanAdapter.toJson(writer, value_.hasSectionA)
        writer.name("has_section_b")
        this.booleanAdapter.toJson(writer, value_.hasSectionB)
        writer.name("has_section_c")
        this.booleanAdapter.toJson(writer, value_.hasSectionC)
        writer.name("has_section_d")
        this.booleanAdapter.toJson(writer, value_.hasSectionD)
        writer.name("has_section_e")
        this.booleanAdapter.toJson(writer, value_.hasSectionE)
        writer.name("has_section_f")
        this.booleanAdapter.toJson(writer, value_.hasSectionF)
        writer.name("author_id")
        this.nullableLongAdapter.toJson(writer, value_.authorId)
        writer.name("created_at")
        this.nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.name("updated_at")
        this.nullableStringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }
}
