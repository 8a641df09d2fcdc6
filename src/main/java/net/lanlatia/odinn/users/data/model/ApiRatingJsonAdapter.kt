/*
 * Converts ApiRating to and from a JSON object with one rating key, using a nullable Double
 * adapter from Moshi. The field is nullable and has no default, so fromJson needs no bit mask or
 * missing-property check. An absent key and a JSON null both give a rating of null, and unknown
 * keys are skipped.
 */
package net.lanlatia.odinn.users.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiRatingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiRating>() {
    private val options: JsonReader.Options = JsonReader.Options.of("rating")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "rating")

    /**
     * 31 is the exact length: 21 prefix characters, 9 for ApiRating and one parenthesis.
     */
    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("ApiRating").append(')') }

    override fun fromJson(reader: JsonReader): ApiRating {
        var rating: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // rating
                    rating = nullableDoubleAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiRating(
            rating = rating
        )
    }

    /**
     * Only the ApiRating itself must be non-null; a null rating inside it is passed on to the
     * nullable Double adapter.
     */
    override fun toJson(writer: JsonWriter, value_: ApiRating?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rating")
        nullableDoubleAdapter.toJson(writer, value_.rating)
        writer.endObject()
    }
}
