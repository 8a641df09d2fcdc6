/*
 * Converts ApiMlCameraData to and from a JSON object with keys classId and confidence using Moshi.
 * When reading, it matches key names against precomputed options and hands each value to Moshi's
 * Int or Float adapter. Unknown keys are skipped. A field that is null or absent throws an error.
 * When writing, it always emits both fields in a fixed order and rejects a null value unless the
 * adapter is wrapped with nullSafe.
 */
package net.lanlatia.odinn.machine_learning.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [ApiMlCameraData].
 */
public class ApiMlCameraDataJsonAdapter(moshi: Moshi) : JsonAdapter<ApiMlCameraData>() {
    /**
     * Option indices 0 and 1 select the branches in fromJson, so reordering these names would swap
     * which field each value fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("classId", "confidence")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "classId")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
            "confidence")

    public override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(") .append("ApiMlCameraData") .append(')') }

    public override fun fromJson(reader: JsonReader): ApiMlCameraData {
        var classId_: Int? = null
        var confidence_: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> classId_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("classId",
                        "classId", reader)
                1 -> confidence_ = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("confidence",
                        "confidence", reader)
                -1 -> {
                    // Unknown keys and their values are both consumed, so extra fields in the
                    // input do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field absent from the object is still null here and throws a missing-property error.
        // If a key repeats, the last value read wins.
        return ApiMlCameraData(
                classId = classId_ ?: throw Util.missingProperty("classId", "classId", reader),
                confidence = confidence_ ?: throw Util.missingProperty("confidence", "confidence",
                        reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ApiMlCameraData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("classId")
        intAdapter.toJson(writer, value_.classId)
        writer.name("confidence")
        floatAdapter.toJson(writer, value_.confidence)
        writer.endObject()
    }
}
