/*
 * Converts the extras part of a device parameter between JSON and its Kotlin model, reading the
 * keys action_id and customizables and writing them back under the same names. Reading walks the
 * object once and matches each key against a fixed option table. It hands each value to either a
 * string adapter or a list-of-attribute adapter, both taken from the shared Moshi instance. The
 * list adapter relies on the attribute adapter for each element. Both properties are optional, so
 * a key that is absent or null leaves its property null.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ApiCommand_ApiCommandConfirmation_DeviceParam_ExtrasDeviceParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCommand.ApiCommandConfirmation.DeviceParam.ExtrasDeviceParams>() {
  /**
   * Order matters here: selectName returns the position of the matched name, so position 0 must
   * stay action_id and position 1 must stay customizables to line up with the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action_id", "customizables")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "actionId")

  private val listOfDeviceAttrAdapter:
      JsonAdapter<List<ApiCommand.ApiCommandConfirmation.DeviceParam.ExtrasDeviceParams.DeviceAttr>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiCommand.ApiCommandConfirmation.DeviceParam.ExtrasDeviceParams.DeviceAttr::class.java),
      emptySet(), "customizables")

  /**
   * The capacity of 86 is the exact length: 21 characters for the prefix, 64 for the type name and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(86) {
      append("GeneratedJsonAdapter(").append("ApiCommand.ApiCommandConfirmation.DeviceParam.ExtrasDeviceParams").append(')') }

  override
      fun fromJson(reader: JsonReader): ApiCommand.ApiCommandConfirmation.DeviceParam.ExtrasDeviceParams {
    var actionId: String? = null
    var customizables: List<ApiCommand.ApiCommandConfirmation.DeviceParam.ExtrasDeviceParams.DeviceAttr>?
        = null
    reader.beginObject()
    // If a key appears twice, the last value wins, because each branch simply reassigns its local.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> actionId = stringAdapter.fromJson(reader)
        1 -> customizables = listOfDeviceAttrAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiCommand.ApiCommandConfirmation.DeviceParam.ExtrasDeviceParams(
        actionId = actionId,
        customizables = customizables
    )
  }

  override
      fun toJson(writer: JsonWriter, value_: ApiCommand.ApiCommandConfirmation.DeviceParam.ExtrasDeviceParams?)
      {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action_id")
    stringAdapter.toJson(writer, value_.actionId)
    writer.name("customizables")
    listOfDeviceAttrAdapter.toJson(writer, value_.customizables)
    writer.endObject()
  }
}
