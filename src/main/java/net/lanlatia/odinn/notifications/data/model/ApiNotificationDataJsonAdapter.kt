/*
 * Reads and writes ApiNotificationData as a JSON object through Moshi's streaming reader and
 * writer. fromJson matches each key by its index in options, decodes both fields with one shared
 * nullable String adapter and skips unknown keys. A repeated key overwrites the earlier value, and
 * a missing key leaves its field null.
 */
package net.lanlatia.odinn.notifications.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiNotificationDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiNotificationData>() {
  /**
   * The index order must match the when branches in fromJson: 0 is html and 1 is
   * html_without_tags.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("html", "html_without_tags")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "html")
  
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ApiNotificationData").append(')')
    }

  override fun fromJson(reader: JsonReader): ApiNotificationData {
    var html: String? = null

    var html_without_tags: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> html = nullableStringAdapter.fromJson(reader)
        1 -> html_without_tags = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiNotificationData(
        html = html,
        htmlNoTags = html_without_tags
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiNotificationData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("html")
    nullableStringAdapter.toJson(writer, value_.html)
    // Both names are always written, but whether a null value appears in the output depends on the
    // writer's serializeNulls setting.
    writer.name("html_without_tags")
    nullableStringAdapter.toJson(writer, value_.htmlNoTags)
    writer.endObject()
  }
}
