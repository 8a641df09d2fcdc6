/*
 * Converts ApiCommand.ApiCommandConfirmation.DeviceParam to and from JSON, renaming some keys to
 * differently named properties. Every property is nullable and none is tracked as defaulted, so
 * fromJson only fills locals and calls the constructor once, leaving null for each absent key. The
 * nested extra object goes to the adapter Moshi supplies for ExtrasDeviceParams.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiCommand_ApiCommandConfirmation_DeviceParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiCommand.ApiCommandConfirmation.DeviceParam>() {
  /**
   * Index order must match the when branches in fromJson. device_type feeds objectType and
   * require_connect feeds isConnectionNeed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("device_type", "name",
      "external_id", "twin_id", "rssi", "require_connect", "extra")

  /**
   * This single adapter handles all four string properties (objectType, name, externalId, twinId).
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "objectType")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rssi")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isConnectionNeed")

  private val nullableExtrasDeviceParamsAdapter:
      JsonAdapter<ApiCommand.ApiCommandConfirmation.DeviceParam.ExtrasDeviceParams?> =
      moshi.adapter(ApiCommand.ApiCommandConfirmation.DeviceParam.ExtrasDeviceParams::class.java, emptySet(), "extra")

  override fun toString(): String =
      "GeneratedJsonAdapter(ApiCommand.ApiCommandConfirmation.DeviceParam)"

  /**
   * Unlike the confirmation adapter, there is no presence mask or reflective constructor here. An
   * absent key and an explicit JSON null both end up as null, and a repeated key keeps its last
   * value.
   */
  override fun fromJson(reader: JsonReader): ApiCommand.ApiCommandConfirmation.DeviceParam {
    var objectType: String? = null
    var name: String? = null
    var externalId: String? = null
    var twinId: String? = null
    var rssi: Int? = null
    var isConnectionNeed: Boolean? = null
    var extra: ApiCommand.ApiCommandConfirmation.DeviceParam.ExtrasDeviceParams? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // objectType
          objectType = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          // name
          name = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          // externalId
          externalId = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          // twinId
          twinId = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          // rssi
          rssi = nullableIntAdapter.fromJson(reader)
        }
        5 -> {
          // isConnectionNeed
          isConnectionNeed = nullableBooleanAdapter.fromJson(reader)
        }
        // Delegates the whole nested object, so its errors surface from that adapter. A JSON null
        // leaves extra null.
        6 -> {
          // extra
          extra = nullableExtrasDeviceParamsAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every argument is passed, with null for anything not read, so the constructor's own defaults
    // are never used on this path.
    return ApiCommand.ApiCommandConfirmation.DeviceParam(
        objectType = objectType,
        name = name,
        externalId = externalId,
        twinId = twinId,
        rssi = rssi,
        isConnectionNeed = isConnectionNeed,
        extra = extra
    )
  }

  /**
   * A null value throws instead of writing JSON null; nullSafe must wrap the adapter for that.
   */
  override fun toJson(writer: JsonWriter, value_: ApiCommand.ApiCommandConfirmation.DeviceParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys mirror options, so objectType goes out as device_type and reads back the same way.
    writer.name("device_type")
    nullableStringAdapter.toJson(writer, value_.objectType)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("external_id")
    nullableStringAdapter.toJson(writer, value_.externalId)
    writer.name("twin_id")
    nullableStringAdapter.toJson(writer, value_.twinId)
    writer.name("rssi")
    nullableIntAdapter.toJson(writer, value_.rssi)
    // isConnectionNeed is written under require_connect, the same key fromJson maps back to it.
    writer.name("require_connect")
    nullableBooleanAdapter.toJson(writer, value_.isConnectionNeed)
    writer.name("extra")
    nullableExtrasDeviceParamsAdapter.toJson(writer, value_.extra)
    writer.endObject()
  }
}
