/*
 * Converts ApiTaskTemplate.ApiTaskCommandTemplate to and from a JSON object with a single "id"
 * string, handing the string itself to an adapter obtained from Moshi. fromJson collects the field
 * while scanning the object and builds the value only after endObject, so a null or absent id
 * throws an error that cites the reader's path.
 */
package net.lanlatia.odinn.templates.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * A [JsonAdapter] for [ApiTaskTemplate.ApiTaskCommandTemplate].
 * @see [ApiTaskTemplate.ApiTaskCommandTemplate]
 */
class ApiTaskTemplate_ApiTaskCommandTemplateJsonAdapter(
  moshi: Moshi
): JsonAdapter<ApiTaskTemplate.ApiTaskCommandTemplate>() {
  /**
   * selectName maps "id" to 0 and any other key to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String {
    return buildString(60) {
      append("GeneratedJsonAdapter(").
      append("ApiTaskTemplate.ApiTaskCommandTemplate").append(')')
    }
}

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): ApiTaskTemplate.ApiTaskCommandTemplate {
    var _id: String? = null
    reader.beginObject()
    while(reader.hasNext()) {
      when (reader.selectName(options)){
        // A repeated "id" key overwrites _id, so the last occurrence wins.
        0 -> _id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
            "id",         reader)
        -1 -> { // Unknown name, skip it.
          // Both the name and the value must be consumed, or the next selectName would land on the
          // leftover value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached with _id still null only when no "id" key appeared.
    return ApiTaskTemplate.ApiTaskCommandTemplate(id = _id ?: throw Util.missingProperty("id", "id", reader)
        )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: ApiTaskTemplate.ApiTaskCommandTemplate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
