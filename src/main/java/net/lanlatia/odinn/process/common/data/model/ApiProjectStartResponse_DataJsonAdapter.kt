/*
 * Converts ApiProjectStartResponse.Data to and from a JSON object holding four integer counts and
 * a float time. Reading walks the object once, routing each key by its index in options into a
 * nullable local, and builds Data only after the object closes. Writing emits the same five keys
 * from the same shared adapters.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiProjectStartResponse_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiProjectStartResponse.Data>() {
    /**
     * Positions in this list are the branch numbers in fromJson, so reordering names without
     * renumbering branches would put values into wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("commands", "users", "assigned",
            "unassigned", "time")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "commands")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
            emptySet(), "time")

    public override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("ApiProjectStartResponse.Data").append(')')
    }

    public override fun fromJson(reader: JsonReader): ApiProjectStartResponse.Data {
        // Null here means the key has not been read yet, since explicit JSON nulls throw during
        // reading.
        var commands: Int? = null
        var users: Int? = null
        var assigned: Int? = null
        var unassigned: Int? = null
        var time: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null such as {"commands":null} throws JsonDataException naming the
                    // field.
                    commands = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commands",
                            "commands", reader)
                }
                1 -> {
                    users = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("users", "users"
                            , reader)
                }
                2 -> {
                    assigned = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assigned",
                            "assigned", reader)
                }
                3 -> {
                    unassigned = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unassigned"
                            , "unassigned", reader)
                }
                4 -> {
                    time = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time"
                            , reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value too leaves the reader on the next name, so unrecognised
                    // keys are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any absent key throws here; if only "time" is missing, the first four checks pass and
        // missingProperty("time") is thrown.
        return ApiProjectStartResponse.Data(
            commands = commands ?: throw Util.missingProperty("commands", "commands", reader),
            users = users ?: throw Util.missingProperty("users", "users", reader),
            assigned = assigned ?: throw Util.missingProperty("assigned", "assigned", reader),
            unassigned = unassigned ?: throw Util.missingProperty("unassigned", "unassigned",
                    reader),
            time = time ?: throw Util.missingProperty("time", "time", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ApiProjectStartResponse.Data?) {
        // Null is rejected because this adapter always writes an object; wrapping it with
        // nullSafe() handles null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys come out in this fixed order whatever order they were read in.
        writer.beginObject()
        writer.name("commands")
        intAdapter.toJson(writer, value_.commands)
        writer.name("users")
        intAdapter.toJson(writer, value_.users)
        writer.name("assigned")
        intAdapter.toJson(writer, value_.assigned)
        writer.name("unassigned")
        intAdapter.toJson(writer, value_.unassigned)
        writer.name("time")
        floatAdapter.toJson(writer, value_.time)
        writer.endObject()
    }
}
