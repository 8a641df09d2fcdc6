/*
 * Reads and writes ApiChecklistVariantsRequestAr as a JSON object with one required key, variants.
 * The array under that key goes to a list adapter that Moshi builds from the Variant element type.
 * Reading skips unknown keys and fails when variants is null or missing. Writing emits just that
 * single key.
 */
package net.lanlatia.odinn.checklists.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION")
class ApiChecklistVariantsRequestArJsonAdapter : JsonAdapter<ApiChecklistVariantsRequestAr> {

    private val options: JsonReader.Options = JsonReader.Options.of("variants")

    private val listOfVariantAdapter: JsonAdapter<List<ApiChecklistVariantsRequestAr.Variant>>

    constructor(moshi: Moshi) : super() {
        // The type is built as a parameterized List of Variant so that Moshi resolves its
        // collection adapter for it.
        this.listOfVariantAdapter = moshi.adapter(Types.newParameterizedType(
            MutableList::class.java, ApiChecklistVariantsRequestAr.Variant::class.java),
            emptySet(),
            "variants")
    }

    public override fun toString(): String {
        // The capacity 51 is 21 characters of prefix, 29 for the class name and 1 for the closing
        // parenthesis.
        val stringBuilder = StringBuilder(51)
        stringBuilder.append("GeneratedJsonAdapter(").append("ApiChecklistVariantsRequestAr").append(')')
        return stringBuilder.toString()
    }

    public override fun fromJson(reader: JsonReader): ApiChecklistVariantsRequestAr {
        var variants: List<ApiChecklistVariantsRequestAr.Variant>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    variants = this.listOfVariantAdapter.fromJson(reader)
                    // An explicit null fails at once, while a missing key fails only after the
                    // object is closed.
                    if (variants == null) {
                        throw Util.unexpectedNull("variants", "variants", reader)
                    }
                }
            }
        }
        reader.endObject()

        // An empty array passes this check; only a variants key that is absent or null is an
        // error.
        if (variants == null) {
            throw Util.missingProperty("variants", "variants", reader)
        } else {
            return ApiChecklistVariantsRequestAr(variants)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: ApiChecklistVariantsRequestAr?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("variants")
        this.listOfVariantAdapter.toJson(writer, value_.variants)
        writer.endObject()
    }

}
