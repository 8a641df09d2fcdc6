/*
 * Maps a command object between JSON and its model. Its id is a required UUID read by a UUID
 * adapter from Moshi, and its name is an optional string. Reading fails at once on a null id and,
 * after the object closes, on an absent id, so every object this adapter returns carries an id.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

class ApiCommand_ApiCommandObjectJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCommand.ApiCommandObject>()
    {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val uuidAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * The capacity of 49 is 21 for the prefix, 27 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ApiCommand.ApiCommandObject").append(')') }

  override fun fromJson(reader: JsonReader): ApiCommand.ApiCommandObject {
    var id: UUID? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws unexpectedNull right away, while an omitted key is caught later
        // by missingProperty, so the two cases give different error messages.
        0 -> id = uuidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiCommand.ApiCommandObject(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiCommand.ApiCommandObject?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    uuidAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
