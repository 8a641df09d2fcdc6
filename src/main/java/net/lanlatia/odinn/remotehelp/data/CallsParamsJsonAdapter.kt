/*
 * Converts CallsParams to and from a JSON object with a single "user_id" key, reading the number
 * through Moshi's primitive int adapter. Unknown keys are skipped, and toJson rejects a null value
 * rather than writing JSON null.
 */
package net.lanlatia.odinn.remotehelp.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CallsParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CallsParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "userId")

  override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(").append("CallsParams").append(')') }

  override fun fromJson(reader: JsonReader): CallsParams {
    var `userId`: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "user_id" and -1 for any other key, whose name and value are then
      // both skipped.
      when (reader.selectName(options)) {
        0 -> `userId` = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id",
            reader)

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input {} no branch runs, userId stays null, and missingProperty throws here.
    return CallsParams(
      userId = `userId` ?: throw Util.missingProperty("userId", "user_id", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: CallsParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    intAdapter.toJson(writer, value_.userId)
    writer.endObject()
  }
}
