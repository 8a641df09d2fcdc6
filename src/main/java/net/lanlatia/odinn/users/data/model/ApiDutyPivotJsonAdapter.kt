/*
 * Converts ApiDutyPivot to and from a JSON object with a single is_main key, handing the value to
 * a Boolean adapter from Moshi. fromJson keeps the value in a nullable local so it can tell an
 * absent key from one that was read. It skips any other keys and throws rather than build an
 * object without the flag.
 */
package net.lanlatia.odinn.users.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiDutyPivotJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiDutyPivot>() {
    private val options: JsonReader.Options = JsonReader.Options.of("is_main")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "isMain")

    /**
     * 34 is the exact length: 21 prefix characters, 12 for ApiDutyPivot and one parenthesis.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("ApiDutyPivot").append(')') }

    override fun fromJson(reader: JsonReader): ApiDutyPivot {
        var isMain: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws unexpectedNull at once, whereas an absent key is caught
                // only after endObject, by missingProperty.
                0 -> {
                    // is_main
                    isMain = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMain",
                            "is_main", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiDutyPivot(
            isMain = isMain ?: throw Util.missingProperty("isMain", "is_main", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiDutyPivot?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_main")
        booleanAdapter.toJson(writer, value_.isMain)
        writer.endObject()
    }
}
