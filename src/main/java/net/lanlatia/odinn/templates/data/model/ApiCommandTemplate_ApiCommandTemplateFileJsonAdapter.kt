/*
 * Reads and writes an ApiCommandTemplate.ApiCommandTemplateFile as a JSON object with the keys id,
 * name and url. fromJson matches each key against the options table, decodes it with the UUID or
 * String adapter, and holds it in a nullable local. The object is built only after the whole JSON
 * object has been read. toJson goes the other way and always writes all three keys.
 */
package net.lanlatia.odinn.templates.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

public class ApiCommandTemplate_ApiCommandTemplateFileJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiCommandTemplate.ApiCommandTemplateFile>() {
  /**
   * The order here fixes the indices that selectName returns, 0 for id, 1 for name and 2 for url.
   * Reordering these names means renumbering the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "url")

  /**
   * The adapter that Moshi resolves for UUID decides which text form of id is accepted and
   * written.
   */
  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  /**
   * This one String adapter serves both name and url, so both fields are read and written the same
   * way.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  public override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("ApiCommandTemplate.ApiCommandTemplateFile").append(')')
  }

  public override fun fromJson(reader: JsonReader): ApiCommandTemplate.ApiCommandTemplateFile {
    var id: UUID? = null
    var name: String? = null
    var url: String? = null
    reader.beginObject()
    // Keys may come in any order. If a key appears twice, the later value overwrites the earlier
    // one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed: the name and then its value must be consumed, or the reader
          // would be left in the middle of a pair.
          reader.skipValue()
        }
        // An explicit JSON null fails here with unexpectedNull. An absent key fails later with
        // missingProperty.
        0 -> id = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
      }
    }
    reader.endObject()
    // For example, {"id": …, "name": "a"} with no url throws missingProperty for url.
    return ApiCommandTemplate.ApiCommandTemplateFile(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiCommandTemplate.ApiCommandTemplateFile?) {
    if (value_ == null) {
      // A null value is rejected. A wrapper from nullSafe() writes JSON null before this method is
      // called.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    uUIDAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
