/*
 * Converts ApiCameraResultsBody to and from JSON with Moshi, using the keys weight, error and
 * results. Field values are handled by per-type adapters that are taken from the Moshi instance at
 * construction. When reading, each known key is stored in a nullable local and unknown keys are
 * skipped. The object is built only after the closing brace, so a missing required key fails
 * there, while an explicit null for a required key fails as soon as it is read.
 */
package net.lanlatia.odinn.machine_learning.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ApiCameraResultsBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiCameraResultsBody>() {
    /**
     * selectName returns indices in this order: 0 is weight, 1 is error, 2 is results, and -1 is
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("weight", "error", "results")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
        "weight")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "error")

    private val listOfApiMlCameraDataAdapter: JsonAdapter<List<ApiMlCameraData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiMlCameraData::class.java),
        emptySet(), "results")

    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter").append('(').append("ApiCameraResultsBody").append(')') }

    /**
     * A repeated key overwrites the earlier value, and a JSON null for error is accepted and
     * leaves error null.
     */
    public override fun fromJson(reader: JsonReader): ApiCameraResultsBody {
        var weight: Float? = null
        var error: String? = null
        var results: List<ApiMlCameraData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    weight = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight",
                        "weight", reader)
                }
                1 -> error = nullableStringAdapter.fromJson(reader)
                2 -> {
                    results = listOfApiMlCameraDataAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("results", "results", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If weight or results never appeared in the object, it throws here; an absent error
        // becomes null.
        return ApiCameraResultsBody(
            weight = weight ?: throw Util.missingProperty("weight", "weight", reader),
            error = error,
            results = results ?: throw Util.missingProperty("results", "results", reader)
        )
    }

    /**
     * Writes the keys in the fixed order weight, error, results; a null input throws instead of
     * producing JSON null.
     */
    public override fun toJson(writer: JsonWriter, value: ApiCameraResultsBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("weight")
        floatAdapter.toJson(writer, value.weight)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.name("results")
        listOfApiMlCameraDataAdapter.toJson(writer, value.results)
        writer.endObject()
    }
}
