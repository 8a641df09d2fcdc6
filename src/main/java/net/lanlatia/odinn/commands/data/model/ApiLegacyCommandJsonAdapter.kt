/*
 * Reads and writes ApiLegacyCommand as a JSON object with six keys. Some JSON keys differ from the
 * Kotlin property names: "notes_dynamic" fills descriptionDynamic and "object" fills workObject.
 * fromJson fills local variables as keys arrive in any order, skips unknown keys, and checks the
 * required id, task and project only after the closing brace. toJson writes all six keys in a
 * fixed order through the same sub-adapters.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID
import net.lanlatia.odinn.commands.data.model.ApiLegacyCommand.Project
import net.lanlatia.odinn.commands.data.model.ApiLegacyCommand.Task

public class ApiLegacyCommandJsonAdapter(moshi: Moshi) : JsonAdapter<ApiLegacyCommand>() {
    /**
     * The position of each key sets its index in the when branches below, so reordering this list
     * means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name_dynamic", "notes_dynamic", "task", "project", "object")

    private val uuidAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

    /**
     * This one adapter serves both name_dynamic and notes_dynamic. The "nameDynamic" argument is
     * only a label.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "nameDynamic")

    private val taskAdapter: JsonAdapter<Task> = moshi.adapter(Task::class.java, emptySet(), "task")

    private val projectAdapter: JsonAdapter<Project> = moshi.adapter(Project::class.java,
        emptySet(), "project")

    private val workObjectAdapter: JsonAdapter<WorkObject?> =
        moshi.adapter(WorkObject::class.java, emptySet(), "workObject")

    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ApiLegacyCommand").append(')') }

    public override fun fromJson(reader: JsonReader): ApiLegacyCommand {
        var id: UUID? = null
        var nameDynamic: String? = null
        var descriptionDynamic: String? = null
        var task: Task? = null
        var project: Project? = null
        var workObject: WorkObject? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The id, task and project branches each reject an explicit JSON null right away.
                0 -> id = uuidAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)
                1 -> nameDynamic = stringAdapter.fromJson(reader)
                2 -> descriptionDynamic = stringAdapter.fromJson(reader)
                3 -> task = taskAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("task", "task", reader)
                4 -> project = projectAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("project", "project", reader)
                // "object" may be null or absent, leaving workObject null.
                5 -> workObject = workObjectAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"…","task":{…},"project":{…}} builds a command with nameDynamic,
        // descriptionDynamic and workObject all null. Dropping "project" from that input instead
        // throws a missing-property error for project.
        return ApiLegacyCommand(id = id ?: throw Util.missingProperty("id", "id", reader),
                nameDynamic = nameDynamic, descriptionDynamic = descriptionDynamic, task = task ?:
                throw Util.missingProperty("task", "task", reader), project = project ?:
                throw Util.missingProperty("project", "project", reader), workObject = workObject)
    }

    public override fun toJson(writer: JsonWriter, `value`: ApiLegacyCommand?) {
        // Null is rejected outright; wrap the adapter with nullSafe() to allow it.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        uuidAdapter.toJson(writer, value.id)
        writer.name("name_dynamic")
        stringAdapter.toJson(writer, value.nameDynamic)
        // The descriptionDynamic property goes back out under the JSON key "notes_dynamic",
        // matching what fromJson reads.
        writer.name("notes_dynamic")
        stringAdapter.toJson(writer, value.descriptionDynamic)
        writer.name("task")
        taskAdapter.toJson(writer, value.task)
        writer.name("project")
        projectAdapter.toJson(writer, value.project)
        // The workObject property is written under the JSON key "object".
        writer.name("object")
        workObjectAdapter.toJson(writer, value.workObject)
        writer.endObject()
    }
}
