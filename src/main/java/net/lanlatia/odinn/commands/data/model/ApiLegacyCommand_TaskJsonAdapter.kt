/*
 * Converts ApiLegacyCommand.Task to and from a JSON object, handing each field to an adapter that
 * Moshi supplies once at construction. Reading collects every key into a local and builds the Task
 * only after the object closes, so required fields are checked at the end. Writing emits the same
 * seven keys in option order. Two keys differ from the property they fill: notes_dynamic feeds
 * descriptionDynamic and object feeds workObject.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

class ApiLegacyCommand_TaskJsonAdapter(moshi: Moshi) : JsonAdapter<ApiLegacyCommand.Task>() {
    /**
     * The when branches in fromJson use the positions in this list, because selectName returns the
     * index of the matched key, so reordering or inserting a name means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "notes", "order", "name_dynamic", "notes_dynamic",
            "template", "object")

    private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "notes")

    /**
     * The boxed Integer type makes a JSON null, like an absent key, leave order null instead of
     * failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "order")

    private val templateAdapter: JsonAdapter<ApiLegacyCommand.Task.Template> =
            moshi.adapter(ApiLegacyCommand.Task.Template::class.java, emptySet(), "template")

    private val nullableWorkObjectAdapter: JsonAdapter<WorkObject?> =
            moshi.adapter(WorkObject::class.java, emptySet(), "workObject")

    /**
     * The capacity 43 is the exact result length: 21 characters of prefix, 21 of type name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ApiLegacyCommand.Task").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiLegacyCommand.Task {
        var id: UUID? = null
        var notes: String? = null
        var order: Int? = null
        var nameDynamic: String? = null
        var descriptionDynamic: String? = null
        var template: ApiLegacyCommand.Task.Template? = null
        var workObject: WorkObject? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit null for id fails here at once, while a missing id is caught only
                // after endObject.
                0 -> id = uUIDAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> notes = nullableStringAdapter.fromJson(reader)
                2 -> order = nullableIntAdapter.fromJson(reader)
                3 -> nameDynamic = nullableStringAdapter.fromJson(reader)
                4 -> descriptionDynamic = nullableStringAdapter.fromJson(reader)
                5 -> template = templateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("template", "template", reader)
                6 -> workObject = nullableWorkObjectAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Nullable fields stay null whether their key was absent or null; only id and template can
        // throw here.
        return ApiLegacyCommand.Task(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            notes = notes,
            order = order,
            nameDynamic = nameDynamic,
            descriptionDynamic = descriptionDynamic,
            template = template ?: throw Util.missingProperty("template", "template", reader),
            workObject = workObject)
    }

    override fun toJson(writer: JsonWriter, value: ApiLegacyCommand.Task?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties go to their adapters as they are, so whether they appear in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        uUIDAdapter.toJson(writer, value.id)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value.notes)
        writer.name("order")
        nullableIntAdapter.toJson(writer, value.order)
        writer.name("name_dynamic")
        nullableStringAdapter.toJson(writer, value.nameDynamic)
        writer.name("notes_dynamic")
        nullableStringAdapter.toJson(writer, value.descriptionDynamic)
        writer.name("template")
        templateAdapter.toJson(writer, value.template)
        writer.name("object")
        nullableWorkObjectAdapter.toJson(writer, value.workObject)
        writer.endObject()
    }
}
