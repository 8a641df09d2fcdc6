/*
 * Converts ApiObjectField to and from JSON with Moshi. Reading matches each name against a fixed
 * options table, keeps values in locals, skips unknown names and builds the object only after the
 * closing brace, so a missing required key is found once the whole object is read. Writing emits
 * all nine keys in a fixed order through per-type delegates built once in the constructor.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiObjectFieldJsonAdapter(moshi: Moshi) : JsonAdapter<ApiObjectField>() {
    /**
     * Index order is the contract for the when in fromJson: selectName returns 0 for key through 8
     * for options, or -1 for any other name, so reordering this list without renumbering the
     * branches misassigns values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "key", "title", "type", "isKey", "required",
        "maxLength", "min", "max", "options"
    )
    /**
     * One String delegate serves key, title and type; the last argument only names a field in
     * Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "key"
    )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java, emptySet(),
            "isKey"
        )
    /**
     * javaObjectType requests java.lang.Boolean, whose adapter turns JSON null into Kotlin null
     * instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType, emptySet(),
            "required"
        )
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType, emptySet(),
            "maxLength"
        )
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ), emptySet(), "options"
        )

    /**
     * Capacity 36 is exactly the length of GeneratedJsonAdapter(ApiObjectField).
     */
    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("ApiObjectField").append(')')
        }
    }

    /**
     * Duplicate keys let the last value win, because each branch overwrites its local.
     */
    override fun fromJson(reader: JsonReader): ApiObjectField {
        var key: String? = null
        var title: String? = null
        var type: String? = null
        var isKey: Boolean? = null
        var required: Boolean? = null
        var maxLength: Int? = null
        var min: Int? = null
        var max: Int? = null
        var options: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for a required key fails here at once, separately from the
                // missing-key error raised after endObject.
                0 -> key = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "key",
                        "key", reader
                    )

                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "title",
                        "title", reader
                    )

                2 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "type",
                        "type", reader
                    )

                3 -> isKey = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isKey",
                    "isKey", reader
                )

                // Optional values stay null both for JSON null and for an absent key, so the
                // result cannot tell the two apart.
                4 -> required = nullableBooleanAdapter.fromJson(reader)
                5 -> maxLength = nullableIntAdapter.fromJson(reader)
                6 -> min = nullableIntAdapter.fromJson(reader)
                7 -> max = nullableIntAdapter.fromJson(reader)
                8 -> options = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name and its whole
                    // value must both be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"key":"a","title":"A","type":"text","isKey":false,"x":1} yields required,
        // maxLength, min, max and options as null with x ignored; leaving out isKey instead throws
        // missingProperty.
        return ApiObjectField(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            isKey = isKey ?: throw Util.missingProperty("isKey", "isKey", reader),
            required = required,
            maxLength = maxLength,
            min = min,
            max = max,
            options = options
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiObjectField?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("isKey")
        booleanAdapter.toJson(writer, value_.isKey)
        // Whether a null optional is written as null or dropped with its name depends on the
        // writer's serializeNulls setting.
        writer.name("required")
        nullableBooleanAdapter.toJson(writer, value_.required)
        writer.name("maxLength")
        nullableIntAdapter.toJson(writer, value_.maxLength)
        writer.name("min")
        nullableIntAdapter.toJson(writer, value_.min)
        writer.name("max")
        nullableIntAdapter.toJson(writer, value_.max)
        writer.name("options")
        nullableListOfStringAdapter.toJson(writer, value_.options)
        writer.endObject()
    }
}
