/*
 * Serializes ApiUuidListBody as a JSON object whose single required key, ids, holds an array of
 * UUIDs. The list adapter is resolved once from a parameterized List<UUID> type, so the Moshi
 * instance passed in must already be able to handle UUID when this adapter is constructed.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.UUID

class ApiUuidListBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ApiUuidListBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ids")

    private val listOfUUIDAdapter: JsonAdapter<List<UUID>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, UUID::class.java), emptySet(), "ids")

    /**
     * 37 is the label's exact length: 21 prefix characters, 15 for the name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ApiUuidListBody").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiUuidListBody {
        var ids: List<UUID>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> ids = listOfUUIDAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ids", "ids", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty array counts as a valid list; only a missing or null ids throws.
        return ApiUuidListBody(
            ids = ids ?: throw Util.missingProperty("ids", "ids", reader))
    }

    override fun toJson(writer: JsonWriter, value: ApiUuidListBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ids")
        listOfUUIDAdapter.toJson(writer, value.ids)
        writer.endObject()
    }
}
