/*
 * Converts ApiWorkingTime to and from a JSON object whose only known key is "working_time", and
 * hands the integer itself to a nullable Int adapter obtained from Moshi. fromJson walks every
 * name in the object, keeps the value of "working_time" and skips all other names. toJson always
 * writes the key, even when the value is null.
 */
package net.lanlatia.odinn.users.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiWorkingTimeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiWorkingTime>() {
  /**
   * selectName returns 0 for "working_time" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("working_time")

  /**
   * The boxed Integer type lets a JSON null come back as a Kotlin null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "workingTimeSeconds")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ApiWorkingTime").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiWorkingTime {
    var workingTimeSeconds: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the key appears more than once, the last value wins.
        0 -> workingTimeSeconds = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key leaves the field null, just as an explicit JSON null does.
    return ApiWorkingTime(
        workingTimeSeconds = workingTimeSeconds,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiWorkingTime?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("working_time")
    nullableIntAdapter.toJson(writer, value_.workingTimeSeconds)
    writer.endObject()
  }
}
