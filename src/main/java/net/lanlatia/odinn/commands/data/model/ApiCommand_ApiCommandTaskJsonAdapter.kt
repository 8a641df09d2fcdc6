/*
 * Converts a command task between JSON and its model, and all three of its fields are required: id
 * and project_id are UUIDs, and template is an ApiCommandTaskTemplate read by Moshi's adapter for
 * that type. fromJson collects the values into nullable locals in one pass and rejects an explicit
 * null for any key. It then builds the task only if every key was seen; otherwise missingProperty
 * reports the first absent key, checked in the order id, projectId, template. toJson writes the
 * three keys in that same fixed order.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

class ApiCommand_ApiCommandTaskJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCommand.ApiCommandTask>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "project_id", "template")

  /**
   * One UUID adapter serves both id and project_id, so any change to how it parses affects both
   * keys.
   */
  private val uuidAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  private val templateAdapter: JsonAdapter<ApiCommandTaskTemplate> =
      moshi.adapter(ApiCommandTaskTemplate::class.java, emptySet(), "template")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ApiCommand.ApiCommandTask").append(')') }

  override fun fromJson(reader: JsonReader): ApiCommand.ApiCommandTask {
    var id: UUID? = null
    var projectId: UUID? = null
    var template: ApiCommandTaskTemplate? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = uuidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // The error message names both the Kotlin property projectId and the JSON key project_id.
        1 -> projectId = uuidAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("projectId", "project_id", reader)
        2 -> template = templateAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("template", "template", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiCommand.ApiCommandTask(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        projectId = projectId ?: throw Util.missingProperty("projectId", "project_id", reader),
        template = template ?: throw Util.missingProperty("template", "template", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiCommand.ApiCommandTask?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    uuidAdapter.toJson(writer, value_.id)
    writer.name("project_id")
    uuidAdapter.toJson(writer, value_.projectId)
    writer.name("template")
    templateAdapter.toJson(writer, value_.template)
    writer.endObject()
  }
}
