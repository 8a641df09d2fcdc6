/*
 * Maps ApiCreateProcessRequest.TaskObjects, which carries no fields here, to and from a JSON
 * object. Reading accepts any object and discards every member, and writing emits an empty object.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiCreateProcessRequest_TaskObjectsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiCreateProcessRequest.TaskObjects>() {
  /**
   * With an empty table selectName can only return -1, so every key falls to the skip branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  /**
   * The capacity 57 is 21 characters of prefix, 35 of type name and the closing parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("ApiCreateProcessRequest.TaskObjects").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiCreateProcessRequest.TaskObjects {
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
    // The object is created after endObject, so malformed content inside the JSON still fails
    // while it is being read.
    return ApiCreateProcessRequest.TaskObjects()
  }

  override fun toJson(writer: JsonWriter, value_: ApiCreateProcessRequest.TaskObjects?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.endObject()
  }
}
