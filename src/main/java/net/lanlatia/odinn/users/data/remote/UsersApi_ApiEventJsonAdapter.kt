/*
 * Converts UsersApi.ApiEvent to and from a JSON object whose one known key is "code". fromJson
 * matches each name against options and hands the value to intAdapter, skipping any other key.
 * toJson writes that one key and nothing else.
 */
package net.lanlatia.odinn.users.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UsersApi_ApiEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UsersApi.ApiEvent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "code")

    override fun toString(): String = "GeneratedJsonAdapter(" + "UsersApi.ApiEvent" + ')'

    override fun fromJson(reader: JsonReader): UsersApi.ApiEvent {
        var code: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for code is rejected here, so a constructed ApiEvent always has a
                // real int.
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                    "code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader on the next key, so
                    // {"x":[1,2],"code":3} still yields code 3.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, for example {"other":1}, code is still null and
        // missingProperty is thrown.
        return UsersApi.ApiEvent(
            code = code ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UsersApi.ApiEvent?) {
        // A null value is rejected, so callers that may pass null have to wrap this adapter in
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
