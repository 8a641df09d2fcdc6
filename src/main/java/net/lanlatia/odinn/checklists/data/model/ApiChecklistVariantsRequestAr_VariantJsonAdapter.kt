/*
 * Reads and writes one variant of the multi-value request as a JSON object with the required keys
 * id and value. The id goes to Moshi's UUID adapter and the value to a list-of-strings adapter.
 * Unknown keys are skipped, and a null or missing id or value raises a Moshi data exception.
 * Writing emits id and then value.
 */
package net.lanlatia.odinn.checklists.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.UUID

@Suppress("unused", "DEPRECATION")
class ApiChecklistVariantsRequestAr_VariantJsonAdapter : JsonAdapter<ApiChecklistVariantsRequestAr.Variant> {

    /**
     * The branch numbers in fromJson follow this order: id is 0 and value is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "value")

    private val uUIDAdapter: JsonAdapter<UUID>

    private val listOfStringAdapter: JsonAdapter<List<String>>

    constructor(moshi: Moshi) : super() {
        this.uUIDAdapter = moshi.adapter(UUID::class.java, emptySet(), "id")
        // The list type is built as a parameterized List of String so that Moshi picks its
        // collection adapter, which reads a JSON array of strings.
        this.listOfStringAdapter = moshi.adapter(Types.newParameterizedType(
            MutableList::class.java, String::class.java), emptySet(),
            "value")
    }

    public override fun toString(): String {
        // The capacity 59 is 21 characters of prefix, 37 for
        // "ApiChecklistVariantsRequestAr.Variant" and 1 for the closing parenthesis.
        val stringBuilder = StringBuilder(59)
        stringBuilder.append("GeneratedJsonAdapter(").append("ApiChecklistVariantsRequestAr.Variant").append(')')
        return stringBuilder.toString()
    }

    public override fun fromJson(reader: JsonReader): ApiChecklistVariantsRequestAr.Variant {
        var id: UUID? = null
        var value: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.uUIDAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    value = this.listOfStringAdapter.fromJson(reader)
                    if (value == null) {
                        // The property name passed is value__ while the JSON name is value, so
                        // both names appear in the error.
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                }
            }
        }
        reader.endObject()

        // The id is checked before value, so an object such as {} with neither key reports the
        // missing id first.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        } else if (value == null) {
            throw Util.missingProperty("value__", "value", reader)
        } else {
            return ApiChecklistVariantsRequestAr.Variant(id, value)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: ApiChecklistVariantsRequestAr.Variant?) {
        // Writing a null variant throws; a nullable list element needs a nullSafe adapter instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.uUIDAdapter.toJson(writer, value_.id)
        writer.name("value")
        this.listOfStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

}
