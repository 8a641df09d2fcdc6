/*
 * Converts ApiUpdateStatusRequest to and from a JSON object with the single key status. Reading
 * skips unrecognised keys and rejects a status that is null or absent. Writing emits only that
 * key.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiUpdateStatusRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ApiUpdateStatusRequest>() {
  /**
   * selectName returns 0 for status, the only name in this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  /**
   * 44 is the exact length of the result: 21 + 22 + 1 characters.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ApiUpdateStatusRequest").append(')') }

  override fun fromJson(reader: JsonReader): ApiUpdateStatusRequest {
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // status is checked only after the closing brace, so an input of {} fails here with
    // missingProperty.
    return ApiUpdateStatusRequest(
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  /**
   * A null value throws here instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: ApiUpdateStatusRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
