/*
 * Reads and writes AuthDataResponse as a JSON object whose two keys are both required strings.
 * fromJson collects values by option index and skips unknown keys, and toJson writes both keys in
 * order.
 */
package net.lanlatia.odinn.login.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNUSED_EXPRESSION", "UnusedImport")
class AuthDataResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthDataResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "token_type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  /**
   * 38 is the result's length: 21 prefix characters, 16 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AuthDataResponse").append(')') }

  override fun fromJson(reader: JsonReader): AuthDataResponse {
    var accessToken: String? = null
    var tokenType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here is rejected at once; a key that never appears is rejected after
        // endObject by missingProperty.
        0 -> accessToken = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("accessToken", "access_token", reader)
        1 -> tokenType = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("tokenType", "token_type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AuthDataResponse(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token",
            reader),
        tokenType = tokenType ?: throw Util.missingProperty("tokenType", "token_type", reader)
    )
  }

  /**
   * Both fields are non-null, so no null value is handed to the writer for either key.
   */
  override fun toJson(writer: JsonWriter, value_: AuthDataResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("token_type")
    stringAdapter.toJson(writer, value_.tokenType)
    writer.endObject()
  }
}
