/*
 * Converts the Confirmations object nested in ApiCreateProcessRequest.Extra to and from JSON
 * objects with snake_case keys, using Moshi adapters looked up once in the constructor and reused
 * on every call. fromJson walks the object's names and matches each against the options table by
 * index. It keeps each decoded value in a nullable local and builds the object only after
 * endObject, so a missing required key is reported once the whole object has been read. toJson
 * writes the nine keys in a fixed order, and keys not in the table are skipped on read.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.UUID

class ApiCreateProcessRequest_Extra_ConfirmationsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiCreateProcessRequest.Extra.Confirmations>() {
  /**
   * The order of these names fixes the index that selectName returns, so branch 0 in fromJson
   * means command_id and branch 8 means action_id; inserting or reordering a name shifts every
   * branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("command_id", "command_name",
      "confirmation_template_id", "template", "twin_id", "template_twin_id", "not_twin",
      "customizables", "action_id")

  /**
   * One UUID adapter serves all four required id fields: commandId, confirmationTemplateId, twinId
   * and templateTwinId.
   */
  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(),
      "commandId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "commandName")

  /**
   * Looked up with the primitive boolean class; it reads both template and not_twin.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isTemplate")

  private val listOfCustomizableAdapter: JsonAdapter<List<Customizable>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Customizable::class.java),
      emptySet(), "customizables")

  /**
   * Same lookup as uUIDAdapter; action_id is the only key whose null result fromJson keeps instead
   * of rejecting.
   */
  private val nullableUUIDAdapter: JsonAdapter<UUID?> = moshi.adapter(UUID::class.java, emptySet(),
      "actionId")

  /**
   * The capacity 65 fits the text exactly: 21 characters of prefix, 43 of type name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("ApiCreateProcessRequest.Extra.Confirmations").append(')')
  }

  /**
   * An explicit JSON null for any key except action_id throws at once through unexpectedNull,
   * while a key that never appears throws through missingProperty after the object closes; a
   * repeated key overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): ApiCreateProcessRequest.Extra.Confirmations {
    // Each local starts null, so after the loop null means the key was never seen.
    var commandId: UUID? = null
    var commandName: String? = null
    var confirmationTemplateId: UUID? = null
    var isTemplate: Boolean? = null
    var twinId: UUID? = null
    var templateTwinId: UUID? = null
    var isNotTwin: Boolean? = null
    var customizables: List<Customizable>? = null
    var actionId: UUID? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // commandId
          commandId = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commandId",
              "command_id", reader)
        }
        1 -> {
          // commandName
          commandName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commandName",
              "command_name", reader)
        }
        2 -> {
          // confirmationTemplateId
          confirmationTemplateId = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "confirmationTemplateId", "confirmation_template_id", reader)
        }
        3 -> {
          // isTemplate
          isTemplate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTemplate",
              "template", reader)
        }
        4 -> {
          // twinId
          twinId = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("twinId", "twin_id",
              reader)
        }
        5 -> {
          // templateTwinId
          templateTwinId = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "templateTwinId", "template_twin_id", reader)
        }
        6 -> {
          // isNotTwin
          isNotTwin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNotTwin",
              "not_twin", reader)
        }
        7 -> {
          // customizables
          customizables = listOfCustomizableAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("customizables", "customizables", reader)
        }
        // There is no null check, so an absent action_id and a null action_id both leave actionId
        // null, which the constructor accepts.
        8 -> {
          // actionId
          actionId = nullableUUIDAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped too, or the next selectName would land on the unknown key's
          // value instead of a name.
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before the required-field checks, so every key is read before
    // any is reported missing.
    reader.endObject()
    return ApiCreateProcessRequest.Extra.Confirmations(
        commandId = commandId ?: throw Util.missingProperty("commandId", "command_id", reader),
        commandName = commandName ?: throw Util.missingProperty("commandName", "command_name",
            reader),
        confirmationTemplateId = confirmationTemplateId ?: throw
            Util.missingProperty("confirmationTemplateId", "confirmation_template_id", reader),
        isTemplate = isTemplate ?: throw Util.missingProperty("isTemplate", "template", reader),
        twinId = twinId ?: throw Util.missingProperty("twinId", "twin_id", reader),
        templateTwinId = templateTwinId ?: throw Util.missingProperty("templateTwinId",
            "template_twin_id", reader),
        isNotTwin = isNotTwin ?: throw Util.missingProperty("isNotTwin", "not_twin", reader),
        customizables = customizables ?: throw Util.missingProperty("customizables",
            "customizables", reader),
        actionId = actionId)
  }

  /**
   * Keys are written in the same order as options, though fromJson matches by name and does not
   * depend on that order.
   */
  override fun toJson(writer: JsonWriter, value_: ApiCreateProcessRequest.Extra.Confirmations?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("command_id")
      uUIDAdapter.toJson(writer, value_.commandId)
      writer.name("command_name")
      stringAdapter.toJson(writer, value_.commandName)
      writer.name("confirmation_template_id")
      uUIDAdapter.toJson(writer, value_.confirmationTemplateId)
      writer.name("template")
      booleanAdapter.toJson(writer, value_.isTemplate)
      writer.name("twin_id")
      uUIDAdapter.toJson(writer, value_.twinId)
      writer.name("template_twin_id")
      uUIDAdapter.toJson(writer, value_.templateTwinId)
      writer.name("not_twin")
      booleanAdapter.toJson(writer, value_.isNotTwin)
      writer.name("customizables")
      listOfCustomizableAdapter.toJson(writer, value_.customizables)
      writer.name("action_id")
      nullableUUIDAdapter.toJson(writer, value_.actionId)
      writer.endObject()
  }
}
