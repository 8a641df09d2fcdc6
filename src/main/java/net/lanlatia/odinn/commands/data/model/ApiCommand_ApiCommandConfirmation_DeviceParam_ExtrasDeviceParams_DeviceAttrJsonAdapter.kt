/*
 * Reads and writes one device attribute as a flat JSON object whose string keys id, name and value
 * are all optional. A single string adapter from Moshi handles all three fields. fromJson gathers
 * the fields in one pass over the object and ignores unknown keys. toJson writes them in the fixed
 * order id, name, value.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiCommand_ApiCommandConfirmation_DeviceParam_ExtrasDeviceParams_DeviceAttrJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiCommand.ApiCommandConfirmation.DeviceParam.ExtrasDeviceParams.DeviceAttr>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "value")

  /**
   * The adapter is for a nullable String, so a JSON null under any of the three keys is accepted
   * and stored as null instead of failing.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(97) {
      append("GeneratedJsonAdapter(").append("ApiCommand.ApiCommandConfirmation.DeviceParam.ExtrasDeviceParams.DeviceAttr").append(')')
      }

  override
      fun fromJson(reader: JsonReader): ApiCommand.ApiCommandConfirmation.DeviceParam.ExtrasDeviceParams.DeviceAttr
      {
    var id: String? = null
    var name: String? = null
    var value: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> name = stringAdapter.fromJson(reader)
        2 -> value = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skip calls are needed: skipName consumes the key and skipValue consumes the whole
          // value, including any nested object or array, which leaves the reader at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiCommand.ApiCommandConfirmation.DeviceParam.ExtrasDeviceParams.DeviceAttr(
        id = id,
        name = name,
        value = value
    )
  }

  override
      fun toJson(writer: JsonWriter,
      value_: ApiCommand.ApiCommandConfirmation.DeviceParam.ExtrasDeviceParams.DeviceAttr?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
