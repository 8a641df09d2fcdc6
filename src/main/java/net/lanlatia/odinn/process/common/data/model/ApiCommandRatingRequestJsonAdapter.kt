/*
 * Reads and writes ApiCommandRatingRequest as a JSON object whose only bound key is rating, using
 * an int adapter fetched once from Moshi. Unknown keys are skipped, and a null or missing rating
 * throws.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiCommandRatingRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCommandRatingRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("rating")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "rating",
    )

    /**
     * Capacity 45 is the exact length: 21 characters of prefix, 23 of the class name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ApiCommandRatingRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiCommandRatingRequest {
        var rating: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is rating, the only option, and any other key yields -1.
            when (reader.selectName(options)) {
                0 -> {
                    rating = intAdapter.fromJson(reader)
                    if (rating == null) {
                        throw Util.unexpectedNull("rating", "rating", reader)
                    }
                }

                -1 -> {
                    // The unmatched name is still pending, so it is skipped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An object without rating, such as {}, reaches here with rating still null and throws.
        if (rating == null) {
            throw Util.missingProperty("rating", "rating", reader)
        }

        return ApiCommandRatingRequest(
            rating = rating,
        )
    }

    /**
     * A null value throws, so wrap in nullSafe for nullable use.
     */
    override fun toJson(writer: JsonWriter, value_: ApiCommandRatingRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rating")
        intAdapter.toJson(writer, value_.rating)
        writer.endObject()
    }
}
