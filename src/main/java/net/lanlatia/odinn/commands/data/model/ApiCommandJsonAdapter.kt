/*
 * Reads and writes ApiCommand as JSON with Moshi, translating snake_case keys such as template_id
 * and started_at to and from the Kotlin properties. Adapters for nested and primitive types are
 * fetched once from the Moshi instance when the adapter is built. fromJson collects each field
 * into a local variable while it walks the object, then builds ApiCommand. It throws for required
 * fields that are absent or explicitly null. toJson writes all fourteen keys in a fixed order and
 * passes optional values through nullable adapters.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

public class ApiCommandJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiCommand>() {
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ApiCommand").append(')')
    }

  /**
   * Each name's position in this list is the case number that selectName returns in fromJson; for
   * example "status" is 6. Reordering the list means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "template_id",
      "template", "updated_at", "created_at", "started_at", "status", "task", "object",
      "confirmation", "project", "author", "is_autostart_enabled", "is_auto_play")

  /**
   * The last argument only names the property in error messages; this single UUID adapter serves
   * both id and template_id.
   */
  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  private val nullableApiTemplateAdapter: JsonAdapter<ApiCommand.ApiTemplate?> =
      moshi.adapter(ApiCommand.ApiTemplate::class.java, emptySet(), "template")

  /**
   * Both string adapters read a JSON null as null. The difference is that fromJson throws for
   * updated_at and created_at but keeps a null started_at.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "updatedAt")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "startAt")

  private val statusAdapter: JsonAdapter<ApiCommand.Status> =
      moshi.adapter(ApiCommand.Status::class.java, emptySet(), "status")

  private val apiCommandTaskAdapter: JsonAdapter<ApiCommand.ApiCommandTask> =
      moshi.adapter(ApiCommand.ApiCommandTask::class.java, emptySet(), "task")

  private val apiCommandObjectAdapter: JsonAdapter<ApiCommand.ApiCommandObject> =
      moshi.adapter(ApiCommand.ApiCommandObject::class.java, emptySet(), "commandObject")

  private val nullableApiCommandConfirmationAdapter:
      JsonAdapter<ApiCommand.ApiCommandConfirmation?> =
      moshi.adapter(ApiCommand.ApiCommandConfirmation::class.java, emptySet(), "confirmation")

  private val apiCommandProjectAdapter: JsonAdapter<ApiCommandProject> =
      moshi.adapter(ApiCommandProject::class.java, emptySet(), "project")

  private val nullableApiCommandAuthorAdapter: JsonAdapter<ApiCommand.ApiCommandAuthor?> =
      moshi.adapter(ApiCommand.ApiCommandAuthor::class.java, emptySet(), "author")

  /**
   * The boxed Boolean type lets a JSON null be read. This adapter is shared by
   * is_autostart_enabled and is_auto_play.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isAutoStartEnabled")

  public override fun fromJson(reader: JsonReader): ApiCommand {
    // Every local starts as null, so after the loop a null required field means its key never
    // appeared.
    var id: UUID? = null
    var templateId: UUID? = null
    var template: ApiCommand.ApiTemplate? = null
    var updatedAt: String? = null
    var createdAt: String? = null
    var startAt: String? = null
    var status: ApiCommand.Status? = null
    var task: ApiCommand.ApiCommandTask? = null
    var commandObject: ApiCommand.ApiCommandObject? = null
    var confirmation: ApiCommand.ApiCommandConfirmation? = null
    var project: ApiCommandProject? = null
    var author: ApiCommand.ApiCommandAuthor? = null
    var isAutoStartEnabled: Boolean? = null
    var isAutoPlay: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null on a required key fails at once with unexpectedNull; an absent key
        // fails later with missingProperty.
        0 -> id = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> templateId = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("templateId",
            "template_id", reader)
        2 -> template = nullableApiTemplateAdapter.fromJson(reader)
        3 -> updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
            "updated_at", reader)
        4 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "created_at", reader)
        5 -> startAt = nullableStringAdapter.fromJson(reader)
        6 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        7 -> task = apiCommandTaskAdapter.fromJson(reader) ?: throw Util.unexpectedNull("task",
            "task", reader)
        8 -> commandObject =
            apiCommandObjectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commandObject",
            "object", reader)
        // Optional keys accept null and keep it. A key that appears twice keeps its last value,
        // because each branch overwrites the local.
        9 -> confirmation = nullableApiCommandConfirmationAdapter.fromJson(reader)
        10 -> project = apiCommandProjectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("project",
            "project", reader)
        11 -> author = nullableApiCommandAuthorAdapter.fromJson(reader)
        12 -> isAutoStartEnabled = nullableBooleanAdapter.fromJson(reader)
        13 -> isAutoPlay = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader at the next key, so extra
          // fields in the payload do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are id, template_id, updated_at, created_at, status, task, object and project.
    // For example, a payload without "project" fails here with missingProperty for project.
    return ApiCommand(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        templateId = templateId ?: throw Util.missingProperty("templateId", "template_id", reader),
        template = template,
        updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
        startAt = startAt,
        status = status ?: throw Util.missingProperty("status", "status", reader),
        task = task ?: throw Util.missingProperty("task", "task", reader),
        commandObject = commandObject ?: throw Util.missingProperty("commandObject", "object",
            reader),
        confirmation = confirmation,
        project = project ?: throw Util.missingProperty("project", "project", reader),
        author = author,
        isAutoStartEnabled = isAutoStartEnabled,
        isAutoPlay = isAutoPlay,
    )
  }

  /**
   * A null top-level value is refused; as the message says, callers that need to write null wrap
   * the adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: ApiCommand?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written under their JSON names in the same order as options; for example
    // commandObject is written as "object".
    writer.beginObject()
    writer.name("id")
    uUIDAdapter.toJson(writer, value_.id)
    writer.name("template_id")
    uUIDAdapter.toJson(writer, value_.templateId)
    writer.name("template")
    nullableApiTemplateAdapter.toJson(writer, value_.template)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value_.updatedAt)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    // startAt is written as "started_at", the same key fromJson reads it from, so a written
    // command can be read back by this adapter.
    writer.name("started_at")
    nullableStringAdapter.toJson(writer, value_.startAt)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("task")
    apiCommandTaskAdapter.toJson(writer, value_.task)
    writer.name("object")
    apiCommandObjectAdapter.toJson(writer, value_.commandObject)
    writer.name("confirmation")
    nullableApiCommandConfirmationAdapter.toJson(writer, value_.confirmation)
    writer.name("project")
    apiCommandProjectAdapter.toJson(writer, value_.project)
    writer.name("author")
    nullableApiCommandAuthorAdapter.toJson(writer, value_.author)
    writer.name("is_autostart_enabled")
    nullableBooleanAdapter.toJson(writer, value_.isAutoStartEnabled)
    writer.name("is_auto_play")
    nullableBooleanAdapter.toJson(writer, value_.isAutoPlay)
    writer.endObject()
  }
}
