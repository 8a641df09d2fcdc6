/*
 * Converts an ApiCreateProcessRequest to and from a JSON object with snake_case keys, handing each
 * property to a Moshi adapter that the constructor looks up once. The options table maps each JSON
 * key to an index, and the numbered branches in fromJson depend on that index. fromJson collects
 * values into local nullables and then builds the request, throwing if any required property never
 * appeared. toJson writes all ten keys in the same order as the table. Only manual_assign_user_id,
 * manual_assign_brigade_id and type may be null.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

public class ApiCreateProcessRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiCreateProcessRequest>() {
  /**
   * Key order fixes the index that selectName returns: "assign_executors" is 0 and "type" is 9.
   * Reordering keys here without renumbering the when branches would send values to the wrong
   * properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("assign_executors",
      "command_objects", "extra", "manual_assign_user_id", "manual_assign_brigade_id", "object",
      "start_at", "task_objects", "template", "type")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "assignExecutors")

  private val commandObjectsAdapter: JsonAdapter<ApiCreateProcessRequest.CommandObjects> =
      moshi.adapter(ApiCreateProcessRequest.CommandObjects::class.java, emptySet(), "commandObjects")

  private val extraAdapter: JsonAdapter<ApiCreateProcessRequest.Extra> = moshi.adapter(
      ApiCreateProcessRequest.Extra::class.java, emptySet(), "extra")

  /**
   * javaObjectType requests the boxed Integer rather than primitive int, so this adapter can yield
   * null for a JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "manualAssignUserId")

  private val nullableUUIDAdapter: JsonAdapter<UUID?> = moshi.adapter(UUID::class.java, emptySet(),
      "manualAssignBrigadeId")

  private val apiObjectAdapter: JsonAdapter<ApiObject> = moshi.adapter(ApiObject::class.java,
      emptySet(), "processObject")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "startAt")

  private val taskObjectsAdapter: JsonAdapter<ApiCreateProcessRequest.TaskObjects> =
      moshi.adapter(ApiCreateProcessRequest.TaskObjects::class.java, emptySet(), "taskObjects")

  private val apiProjectTemplateAdapter: JsonAdapter<ApiProjectTemplate> =
      moshi.adapter(ApiProjectTemplate::class.java, emptySet(), "template")

  /**
   * Any::class.java gets Moshi's object adapter, which reads any JSON value as maps, lists,
   * strings, doubles, booleans or null.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "type")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ApiCreateProcessRequest").append(')') }

  /**
   * Every local starts as null, so after the loop null means the key never appeared. A key
   * repeated in the input overwrites the earlier value: {"start_at":"a","start_at":"b"} yields
   * startAt "b".
   */
  public override fun fromJson(reader: JsonReader): ApiCreateProcessRequest {
    var assignExecutors: Boolean? = null
    var commandObjects: ApiCreateProcessRequest.CommandObjects? = null
    var extra: ApiCreateProcessRequest.Extra? = null
    var manualAssignUserId: Int? = null
    var manualAssignBrigadeId: UUID? = null
    var processObject: ApiObject? = null
    var startAt: String? = null
    var taskObjects: ApiCreateProcessRequest.TaskObjects? = null
    var template: ApiProjectTemplate? = null
    var type: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails here with unexpectedNull. This is a
        // different error from the missingProperty thrown after the loop for a key that is absent.
        0 -> assignExecutors = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "assignExecutors", "assign_executors", reader)

        1 -> commandObjects = commandObjectsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "commandObjects", "command_objects", reader)

        2 -> extra = extraAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extra", "extra",
            reader)

        // Optional fields store null both when the key is absent and when its value is null, so
        // the two cases cannot be told apart afterwards.
        3 -> manualAssignUserId = nullableIntAdapter.fromJson(reader)
        4 -> manualAssignBrigadeId = nullableUUIDAdapter.fromJson(reader)
        5 -> processObject = apiObjectAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "processObject", "object", reader)

        6 -> startAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startAt",
            "start_at", reader)

        7 -> taskObjects = taskObjectsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "taskObjects", "task_objects", reader)

        8 -> template = apiProjectTemplateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "template", "template", reader)

        9 -> type = nullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader sits after this object before the result is
    // returned to the caller.
    reader.endObject()
    // Required properties are checked in argument order, so only the first missing one is
    // reported. For example, {} throws missingProperty naming assignExecutors and
    // assign_executors.
    return ApiCreateProcessRequest(
        assignExecutors = assignExecutors ?: throw Util.missingProperty("assignExecutors",
            "assign_executors", reader),
        commandObjects = commandObjects ?: throw Util.missingProperty("commandObjects",
            "command_objects", reader),
        extra = extra ?: throw Util.missingProperty("extra", "extra", reader),
        manualAssignUserId = manualAssignUserId,
        manualAssignBrigadeId = manualAssignBrigadeId,
        processObject = processObject ?: throw Util.missingProperty(
            "processObject", "object", reader),
        startAt = startAt ?: throw Util.missingProperty("startAt", "start_at", reader),
        taskObjects = taskObjects ?: throw Util.missingProperty("taskObjects", "task_objects",
            reader),
        template = template ?: throw Util.missingProperty("template", "template", reader),
        type = type
    )
  }

  /**
   * Writes every key, including the nullable ones. Whether a null value appears as "key":null or
   * is left out depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: ApiCreateProcessRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assign_executors")
    booleanAdapter.toJson(writer, value_.assignExecutors)
    writer.name("command_objects")
    commandObjectsAdapter.toJson(writer, value_.commandObjects)
    writer.name("extra")
    extraAdapter.toJson(writer, value_.extra)
    writer.name("manual_assign_user_id")
    nullableIntAdapter.toJson(writer, value_.manualAssignUserId)
    writer.name("manual_assign_brigade_id")
    nullableUUIDAdapter.toJson(writer, value_.manualAssignBrigadeId)
    writer.name("object")
    apiObjectAdapter.toJson(writer, value_.processObject)
    writer.name("start_at")
    stringAdapter.toJson(writer, value_.startAt)
    writer.name("task_objects")
    taskObjectsAdapter.toJson(writer, value_.taskObjects)
    writer.name("template")
    apiProjectTemplateAdapter.toJson(writer, value_.template)
    writer.name("type")
    nullableAnyAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
