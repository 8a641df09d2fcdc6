/*
 * Converts ApiCreateObjectRequest.Targets, which has no properties, to and from JSON. Reading
 * walks and discards every key of the object, and writing emits an empty object, so content is
 * never carried across.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiCreateObjectRequest_TargetsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiCreateObjectRequest.Targets>() {
  /**
   * With no names registered, selectName returns -1 for every key, so each key and its value is
   * skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ApiCreateObjectRequest.Targets").append(')') }

  override fun fromJson(reader: JsonReader): ApiCreateObjectRequest.Targets {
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
    // Any object, empty or not, yields a new empty Targets.
    return ApiCreateObjectRequest.Targets()
  }

  override fun toJson(writer: JsonWriter, value_: ApiCreateObjectRequest.Targets?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The output is always {}, since there is nothing to write.
    writer.endObject()
  }
}
