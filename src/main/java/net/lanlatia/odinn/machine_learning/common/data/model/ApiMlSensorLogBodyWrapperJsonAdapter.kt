/*
 * Converts ApiMlSensorLogBodyWrapper to and from a JSON object with a single key, data, holding a
 * list of ApiSensorResultsBody. Moshi supplies the list adapter, so the conversion of each element
 * is left to whatever adapter Moshi provides for ApiSensorResultsBody. When reading, unknown keys
 * are skipped, and a null or missing data value throws.
 */
package net.lanlatia.odinn.machine_learning.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [ApiMlSensorLogBodyWrapper].
 */
public class ApiMlSensorLogBodyWrapperJsonAdapter(moshi: Moshi) :
        JsonAdapter<ApiMlSensorLogBodyWrapper>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * The parameterized type carries the element type, so Moshi can convert each element as
     * ApiSensorResultsBody.
     */
    private val listOfApiSensorResultsBodyAdapter: JsonAdapter<List<ApiSensorResultsBody>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ApiSensorResultsBody::class.java),
            emptySet(), "data")

    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(") .append("ApiMlSensorLogBodyWrapper") .append(')') }

    public override fun fromJson(reader: JsonReader): ApiMlSensorLogBodyWrapper {
        var data_: List<ApiSensorResultsBody>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data_ = listOfApiSensorResultsBodyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                        "data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty JSON array is accepted and yields an empty list. Only an absent or null data
        // value throws.
        return ApiMlSensorLogBodyWrapper(
                data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ApiMlSensorLogBodyWrapper?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfApiSensorResultsBodyAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
