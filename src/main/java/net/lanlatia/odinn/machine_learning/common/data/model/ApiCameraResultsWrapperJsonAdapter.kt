/*
 * Reads and writes ApiCameraResultsWrapper as a JSON object with a single data key. The list is
 * handed to an adapter for List<ApiCameraResultsBody> that is resolved from Moshi at construction.
 * On read, other keys are skipped and the object is closed before the result is built.
 */
package net.lanlatia.odinn.machine_learning.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ApiCameraResultsWrapperJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiCameraResultsWrapper>() {
    /**
     * Index 0 is data; selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val listOfApiCameraResultsBodyAdapter:
            JsonAdapter<List<ApiCameraResultsBody>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiCameraResultsBody::class.java),
        emptySet(), "data")

    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter").append('(').append("ApiCameraResultsWrapper")
        append(')') }

    /**
     * A JSON null for data throws immediately, an absent data key throws after the object is
     * closed, and an empty array is accepted.
     */
    public override fun fromJson(reader: JsonReader): ApiCameraResultsWrapper {
        var data_: List<ApiCameraResultsBody>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data_ = listOfApiCameraResultsBodyAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("data_", "data", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiCameraResultsWrapper(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    /**
     * Passing null throws, so callers that need JSON null must wrap this adapter with nullSafe.
     */
    public override fun toJson(writer: JsonWriter, value: ApiCameraResultsWrapper?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfApiCameraResultsBodyAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
