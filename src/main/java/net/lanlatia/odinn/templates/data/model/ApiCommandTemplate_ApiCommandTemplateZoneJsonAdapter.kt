/*
 * Reads and writes an ApiCommandTemplate.ApiCommandTemplateZone as a JSON object that carries only
 * an id. fromJson ignores every other key, and toJson writes nothing but id.
 */
package net.lanlatia.odinn.templates.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

public class ApiCommandTemplate_ApiCommandTemplateZoneJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiCommandTemplate.ApiCommandTemplateZone>() {
  /**
   * Index 0 from selectName means id, and -1 means any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  public override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("ApiCommandTemplate.ApiCommandTemplateZone").append(')')
  }

  public override fun fromJson(reader: JsonReader): ApiCommandTemplate.ApiCommandTemplateZone {
    var id: UUID? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Extra keys, such as other zone fields, are skipped, so {"id": …, "name": "x"} still
      // decodes.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // If id appears twice, the last value wins. An explicit null throws at once.
        0 -> id = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
      }
    }
    reader.endObject()
    // An object with no id key, for example {}, fails here.
    return ApiCommandTemplate.ApiCommandTemplateZone(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiCommandTemplate.ApiCommandTemplateZone?) {
    // Nullable zones must go through a nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    uUIDAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
