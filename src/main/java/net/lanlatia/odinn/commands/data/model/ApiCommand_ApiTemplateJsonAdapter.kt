/*
 * Reads and writes a command template's settings: three optional boolean flags and a required list
 * of CommandFile entries. Reading matches keys against a four-entry option table. Each flag goes
 * through one shared boolean adapter, and the list goes through a list adapter that uses Moshi's
 * CommandFile adapter for its elements. Only files is required, so a flag that is missing or null
 * stays null.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiCommand_ApiTemplateJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCommand.ApiTemplate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("can_be_rejected", "files",
      "is_comments_disabled", "is_pause_allowed")

  /**
   * The boxed Boolean type lets this adapter accept a JSON null and return null instead of
   * failing.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "canBeRejected")

  private val listOfCommandFileAdapter: JsonAdapter<List<CommandFile>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CommandFile::class.java),
      emptySet(), "files")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ApiCommand.ApiTemplate").append(')') }

  override fun fromJson(reader: JsonReader): ApiCommand.ApiTemplate {
    var canBeRejected: Boolean? = null
    var files: List<CommandFile>? = null
    var isCommentsDisabled: Boolean? = null
    var isPauseAllowed: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> canBeRejected = booleanAdapter.fromJson(reader)
        // An empty array is accepted and gives an empty list. Only an explicit null fails here; an
        // absent key fails after endObject instead.
        1 -> files = listOfCommandFileAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("files", "files", reader)
        2 -> isCommentsDisabled = booleanAdapter.fromJson(reader)
        3 -> isPauseAllowed = booleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiCommand.ApiTemplate(
        canBeRejected = canBeRejected,
        files = files ?: throw Util.missingProperty("files", "files", reader),
        isCommentsDisabled = isCommentsDisabled,
        isPauseAllowed = isPauseAllowed
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiCommand.ApiTemplate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null flags are passed to the adapter as null, and whether their keys then appear in the
    // output depends on the writer's null-serialization setting.
    writer.beginObject()
    writer.name("can_be_rejected")
    booleanAdapter.toJson(writer, value_.canBeRejected)
    writer.name("files")
    listOfCommandFileAdapter.toJson(writer, value_.files)
    writer.name("is_comments_disabled")
    booleanAdapter.toJson(writer, value_.isCommentsDisabled)
    writer.name("is_pause_allowed")
    booleanAdapter.toJson(writer, value_.isPauseAllowed)
    writer.endObject()
  }
}
