/*
 * Converts ApiSensorResultsBody to and from JSON with Moshi. Each property is handed to a
 * nested-list or nullable-string adapter that is built once in the constructor. fromJson matches
 * field names against a fixed option table and skips unknown keys. It rejects a missing or null
 * input or output, while error may be absent or null. toJson writes the three keys in a fixed
 * order: input, output, error.
 */
package net.lanlatia.odinn.machine_learning.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ApiSensorResultsBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiSensorResultsBody>() {
    /**
     * The positions 0, 1 and 2 here are the values selectName returns, so the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("input", "output", "error")

    private val listOfListOfListOfListOfFloatAdapter:
            JsonAdapter<List<List<List<List<Float>>>>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Types.newParameterizedType(
                List::class.java,
                Types.newParameterizedType(List::class.java,
                    Types.newParameterizedType(List::class.java, Float::class.javaObjectType)
                )
            )
        ),
        emptySet(),
        "input"
    )

    private val listOfListOfListOfFloatAdapter:
            JsonAdapter<List<List<List<Float>>>> = moshi.adapter(
        Types.newParameterizedType(List::class.java,
            Types.newParameterizedType(List::class.java,
                Types.newParameterizedType(List::class.java, Float::class.javaObjectType)
            )
        ),
        emptySet(),
        "output")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "error")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ApiSensorResultsBody").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiSensorResultsBody {
        var input: List<List<List<List<Float>>>>? = null
        var output: List<List<List<Float>>>? = null
        var error: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is not in options; skipping both the name and its value
            // keeps the reader positioned on the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    input = listOfListOfListOfListOfFloatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("input", "input", reader)
                }

                1 -> {
                    output = listOfListOfListOfFloatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "output",
                        "output",
                        reader
                    )
                }

                2 -> {
                    // There is no null check here, so an explicit JSON null and an absent key both
                    // leave error null.
                    error = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // A key that never appeared is still null here and raises missingProperty, while an
        // explicit null has already failed above with unexpectedNull. If a key repeats, the last
        // value read wins.
        return ApiSensorResultsBody(
            input = input ?: throw Util.missingProperty("input", "input", reader),
            output = output ?: throw Util.missingProperty("output", "output", reader),
            error
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiSensorResultsBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("input")
        listOfListOfListOfListOfFloatAdapter.toJson(writer, value_.input)
        writer.name("output")
        listOfListOfListOfFloatAdapter.toJson(writer, value_.output)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
