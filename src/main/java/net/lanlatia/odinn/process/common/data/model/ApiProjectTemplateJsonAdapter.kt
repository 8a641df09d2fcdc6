/*
 * Converts ApiProjectTemplate values to and from JSON objects with snake_case keys, using Moshi.
 * Reading walks the object's keys, matches each against a fixed key table by position, and hands
 * the value to one of several per-type adapters created once in the constructor; the object is
 * built only after the closing brace, when required fields are checked. Writing emits the same
 * keys in the same table order. The class keeps no mutable state of its own, because every
 * in-progress value lives in locals of fromJson.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.UUID
import net.lanlatia.odinn.commands.data.model.CommandFile

/**
 * Needs a Moshi instance at construction, since every delegate adapter is looked up from it once
 * and then reused for all reads and writes.
 */
internal class ApiProjectTemplateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiProjectTemplate>() {
    /**
     * Gives a fixed label naming the target type, which helps when the adapter shows up in Moshi
     * error messages or logs.
     */
    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ApiProjectTemplate").append(')') }

    /**
     * The position of each key here is the number that fromJson's when branches test, so inserting
     * or reordering a key shifts every later branch. For example, "notes" sits at index 11 and
     * "files" at index 17.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("author_id", "color",
            "company_id", "created_at", "id", "is_assigned_manually", "is_sequential",
            "is_stopped_if_rejected", "last_used_at", "name", "name_template", "notes",
            "notes_template", "revision", "task_templates", "updated_at", "usage_count", "files")

    /**
     * One adapter instance serves author_id, revision and usage_count, and the string adapter
     * below is likewise shared by company_id, created_at, name and updated_at.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "authorId")

    /**
     * Used for color, last_used_at, name_template and notes_template, whose values are read as
     * untyped JSON and passed through without a type check.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "color")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "companyId")

    private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "isAssignedManually")

    /**
     * Backs the "notes" key, which maps to the description property rather than to a property
     * named notes.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "description")

    /**
     * Built as List<ApiTaskTemplate> through Types.newParameterizedType, so Moshi resolves the
     * element adapter for each task template entry.
     */
    private val nullableListOfApiTaskTemplateAdapter: JsonAdapter<List<ApiTaskTemplate>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiTaskTemplate::class.java),
        emptySet(), "taskTemplates")

    private val nullableListOfCommandFileAdapter: JsonAdapter<List<CommandFile>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CommandFile::class.java),
        emptySet(), "files")

    /**
     * Every field starts as null, so null means either "not seen" or, for the optional fields,
     * "explicitly null". A key that appears twice keeps its last value, because each branch simply
     * reassigns.
     */
    public override fun fromJson(reader: JsonReader): ApiProjectTemplate {
        var authorId: Int? = null
        var color: Any? = null
        var companyId: String? = null
        var createdAt: String? = null
        var id: UUID? = null
        var isAssignedManually: Boolean? = null
        var isSequential: Boolean? = null
        var isStoppedIfRejected: Boolean? = null
        var lastUsedAt: Any? = null
        var name: String? = null
        var nameTemplate: Any? = null
        var description: String? = null
        var notesTemplate: Any? = null
        var revision: Int? = null
        var taskTemplates: List<ApiTaskTemplate>? = null
        var updatedAt: String? = null
        var usageCount: Int? = null
        var files: List<CommandFile>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched key's index in options, or -1 for a key that is not
            // in the table.
            when (reader.selectName(this.options)) {
                // A required field that is present but null fails immediately, with both the
                // Kotlin name and the JSON key in the message.
                0 -> authorId = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("authorId", "author_id", reader)
                1 -> color = this.nullableAnyAdapter.fromJson(reader)
                2 -> companyId = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("companyId", "company_id", reader)
                3 -> createdAt = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("createdAt", "created_at", reader)
                4 -> id = this.uUIDAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("id", "id", reader)
                5 -> isAssignedManually = this.booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("isAssignedManually", "is_assigned_manually", reader)
                6 -> isSequential = this.booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("isSequential", "is_sequential", reader)
                7 -> isStoppedIfRejected = this.booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("isStoppedIfRejected", "is_stopped_if_rejected", reader)
                8 -> lastUsedAt = this.nullableAnyAdapter.fromJson(reader)
                9 -> name = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("name", "name", reader)
                10 -> nameTemplate = this.nullableAnyAdapter.fromJson(reader)
                // The JSON key "notes" fills description, and a null or missing value simply
                // leaves it null.
                11 -> description = this.nullableStringAdapter.fromJson(reader)
                12 -> notesTemplate = this.nullableAnyAdapter.fromJson(reader)
                13 -> revision = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("revision", "revision", reader)
                14 -> taskTemplates = this.nullableListOfApiTaskTemplateAdapter.fromJson(reader)
                15 -> updatedAt = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("updatedAt", "updated_at", reader)
                16 -> usageCount = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("usageCount", "usage_count", reader)
                17 -> files = this.nullableListOfCommandFileAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Absent required keys can only be detected here, after the whole object is read. For
        // example, JSON with no "revision" key reaches this point with revision still null and
        // throws missingProperty.
        reader.endObject()
        // Optional fields (color, lastUsedAt, nameTemplate, description, notesTemplate,
        // taskTemplates, files) are passed through as read, and are null when their keys were
        // absent.
        return ApiProjectTemplate(
            authorId = authorId ?: throw Util.missingProperty("authorId", "author_id", reader),
            color = color,
            companyId = companyId ?: throw Util.missingProperty("companyId", "company_id", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            isAssignedManually = isAssignedManually ?: throw
                Util.missingProperty("isAssignedManually", "is_assigned_manually", reader),
            isSequential = isSequential ?: throw
                Util.missingProperty("isSequential", "is_sequential", reader),
            isStoppedIfRejected = isStoppedIfRejected ?: throw
                Util.missingProperty("isStoppedIfRejected", "is_stopped_if_rejected", reader),
            lastUsedAt = lastUsedAt,
            name = name ?: throw Util.missingProperty("name", "name", reader),
            nameTemplate = nameTemplate,
            description = description,
            notesTemplate = notesTemplate,
            revision = revision ?: throw Util.missingProperty("revision", "revision", reader),
            taskTemplates = taskTemplates,
            updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
            usageCount = usageCount ?: throw Util.missingProperty("usageCount", "usage_count",
                    reader),
            files = files
        )
    }

    /**
     * Writes all 18 keys in a fixed order for every value. Whether null optional values actually
     * appear in the output is decided by the JsonWriter's own null handling, not by this method.
     */
    public override fun toJson(writer: JsonWriter, value_: ApiProjectTemplate?) {
        if (value_ == null) {
            // A null top-level value is rejected outright, and the message points callers to
            // nullSafe() for nullable use.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("author_id")
        this.intAdapter.toJson(writer, value_.authorId)
        writer.name("color")
        this.nullableAnyAdapter.toJson(writer, value_.color)
        writer.name("company_id")
        this.stringAdapter.toJson(writer, value_.companyId)
        writer.name("created_at")
        this.stringAdapter.toJson(writer, value_.createdAt)
        writer.name("id")
        this.uUIDAdapter.toJson(writer, value_.id)
        writer.name("is_assigned_manually")
        this.booleanAdapter.toJson(writer, value_.isAssignedManually)
        writer.name("is_sequential")
        this.booleanAdapter.toJson(writer, value_.isSequential)
        writer.name("is_stopped_if_rejected")
        this.booleanAdapter.toJson(writer, value_.isStoppedIfRejected)
        writer.name("last_used_at")
        this.nullableAnyAdapter.toJson(writer, value_.lastUsedAt)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("name_template")
        this.nullableAnyAdapter.toJson(writer, value_.nameTemplate)
        // Mirrors the read side: the description property is written under the "notes" key, so
        // renaming either side alone would break round-tripping.
        writer.name("notes")
        this.nullableStringAdapter.toJson(writer, value_.description)
        writer.name("notes_template")
        this.nullableAnyAdapter.toJson(writer, value_.notesTemplate)
        writer.name("revision")
        this.intAdapter.toJson(writer, value_.revision)
        writer.name("task_templates")
        this.nullableListOfApiTaskTemplateAdapter.toJson(writer, value_.taskTemplates)
        writer.name("updated_at")
        this.stringAdapter.toJson(writer, value_.updatedAt)
        writer.name("usage_count")
        this.intAdapter.toJson(writer, value_.usageCount)
        writer.name("files")
        this.nullableListOfCommandFileAdapter.toJson(writer, value_.files)
        writer.endObject()
    }
}
