/*
 * Reads and writes ApiCreateProcessRequest.CommandObjects, which carries no properties. Reading
 * accepts any JSON object and discards every member, and writing always emits an empty object {}.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ApiCreateProcessRequest_CommandObjectsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiCreateProcessRequest.CommandObjects>() {
  /**
   * An empty key table makes selectName return -1 for every name, so every member goes to the skip
   * branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("ApiCreateProcessRequest.CommandObjects").append(')') }

  public override fun fromJson(reader: JsonReader): ApiCreateProcessRequest.CommandObjects {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The object is built with no arguments whatever the input contained, so {"a":1} and {}
    // produce equivalent results.
    return ApiCreateProcessRequest.CommandObjects(
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiCreateProcessRequest.CommandObjects?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
