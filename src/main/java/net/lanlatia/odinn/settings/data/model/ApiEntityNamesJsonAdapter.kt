/*
 * Reads and writes ApiEntityNames as a JSON object with thirteen fixed keys, handing every value
 * to one shared EntityName adapter obtained from Moshi. Reading matches each key against a
 * precomputed options table by index, skips unknown keys, and leaves absent keys null. When a key
 * repeats, the last value read wins. Writing emits all thirteen keys in one fixed order. A null
 * root value is rejected, so callers must wrap the adapter with nullSafe.
 */
package net.lanlatia.odinn.settings.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

class ApiEntityNamesJsonAdapter(moshi: Moshi) : JsonAdapter<ApiEntityNames>() {
    /**
     * selectName returns a key's position in this list, so the order must match the when branches
     * in fromJson; for example, "OBJECT" is index 4 and ends up in objectData.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "PROCESS",
        "WORK",
        "COMMAND",
        "BRIGADE",
        "OBJECT",
        "COMPANY",
        "CHECKLIST",
        "COMMAND_TEMPLATE",
        "WORK_TEMPLATE",
        "PROCESS_TEMPLATE",
        "OBJECT_TEMPLATE",
        "DUTY",
        "USER",
    )

    /**
     * A single adapter serves all thirteen fields because they share one type; the name "process"
     * is passed for every one of them.
     */
    private val nullableEntityNameAdapter: JsonAdapter<EntityName?> = moshi.adapter(
        EntityName::class.java,
        emptySet(), "process"
    )

    /**
     * The capacity of 36 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 14
     * for "ApiEntityNames" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ApiEntityNames").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ApiEntityNames {
        // Every local starts as null and no required-field check follows, so any key absent from
        // the input stays null in the result.
        var process: EntityName? = null
        var work: EntityName? = null
        var command: EntityName? = null
        var brigade: EntityName? = null
        var objectData: EntityName? = null
        var company: EntityName? = null
        var checklist: EntityName? = null
        var commandTemplate: EntityName? = null
        var workTemplate: EntityName? = null
        var processTemplate: EntityName? = null
        var objectTemplate: EntityName? = null
        var duty: EntityName? = null
        var user: EntityName? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Names not in options yield -1; a key such as "EXTRA" takes that branch, while a
            // repeated "WORK" simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> process = nullableEntityNameAdapter.fromJson(reader)
                1 -> work = nullableEntityNameAdapter.fromJson(reader)
                2 -> command = nullableEntityNameAdapter.fromJson(reader)
                3 -> brigade = nullableEntityNameAdapter.fromJson(reader)
                4 -> objectData = nullableEntityNameAdapter.fromJson(reader)
                5 -> company = nullableEntityNameAdapter.fromJson(reader)
                6 -> checklist = nullableEntityNameAdapter.fromJson(reader)
                7 -> commandTemplate = nullableEntityNameAdapter.fromJson(reader)
                8 -> workTemplate = nullableEntityNameAdapter.fromJson(reader)
                9 -> processTemplate = nullableEntityNameAdapter.fromJson(reader)
                10 -> objectTemplate = nullableEntityNameAdapter.fromJson(reader)
                11 -> duty = nullableEntityNameAdapter.fromJson(reader)
                12 -> user = nullableEntityNameAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the entire value, including nested objects or arrays, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments keep this call correct even if the data class reorders its parameters.
        return ApiEntityNames(
            process = process,
            work = work,
            command = command,
            brigade = brigade,
            objectData = objectData,
            company = company,
            checklist = checklist,
            commandTemplate = commandTemplate,
            workTemplate = workTemplate,
            processTemplate = processTemplate,
            objectTemplate = objectTemplate,
            duty = duty,
            user = user,
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ApiEntityNames?) {
        // Throws instead of writing a JSON null, because this adapter only handles non-null roots.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys follow the same order as options, and a null property is still passed to the
        // delegate adapter rather than skipped.
        writer.name("PROCESS")
        nullableEntityNameAdapter.toJson(writer, value_.process)
        writer.name("WORK")
        nullableEntityNameAdapter.toJson(writer, value_.work)
        writer.name("COMMAND")
        nullableEntityNameAdapter.toJson(writer, value_.command)
        writer.name("BRIGADE")
        nullableEntityNameAdapter.toJson(writer, value_.brigade)
        writer.name("OBJECT")
        nullableEntityNameAdapter.toJson(writer, value_.objectData)
        writer.name("COMPANY")
        nullableEntityNameAdapter.toJson(writer, value_.company)
        writer.name("CHECKLIST")
        nullableEntityNameAdapter.toJson(writer, value_.checklist)
        writer.name("COMMAND_TEMPLATE")
        nullableEntityNameAdapter.toJson(writer, value_.commandTemplate)
        writer.name("WORK_TEMPLATE")
        nullableEntityNameAdapter.toJson(writer, value_.workTemplate)
        writer.name("PROCESS_TEMPLATE")
        nullableEntityNameAdapter.toJson(writer, value_.processTemplate)
        writer.name("OBJECT_TEMPLATE")
        nullableEntityNameAdapter.toJson(writer, value_.objectTemplate)
        writer.name("DUTY")
        nullableEntityNameAdapter.toJson(writer, value_.duty)
        writer.name("USER")
        nullableEntityNameAdapter.toJson(writer, value_.user)
        writer.endObject()
    }
}
