/*
 * Converts ApiProjectStartResponse to and from a JSON object whose only recognized key is data,
 * and delegates the nested object to the Data adapter it gets from Moshi. Reading fails on an
 * explicit null and on a missing data key, and skips any other key. Writing rejects a null
 * response.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiProjectStartResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiProjectStartResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<ApiProjectStartResponse.Data> =
        moshi.adapter(ApiProjectStartResponse.Data::class.java, emptySet(), "data")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ApiProjectStartResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiProjectStartResponse {
        var data: ApiProjectStartResponse.Data? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown key and its entire value are both skipped, which keeps the
                    // reader aligned for the next selectName.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If no data key was seen, the local is still null, so construction throws missingProperty
        // instead of returning a response without data.
        return ApiProjectStartResponse(
            data = data ?: throw Util.missingProperty("data_", "data", reader),
        )
    }

    /**
     * A null response throws here. Use the nullSafe wrapper when null must be written.
     */
    override fun toJson(writer: JsonWriter, value_: ApiProjectStartResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
