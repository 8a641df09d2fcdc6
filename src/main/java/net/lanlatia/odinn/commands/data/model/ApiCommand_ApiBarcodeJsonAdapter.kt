/*
 * Reads and writes ApiCommand.ApiBarcode as an object with three required keys: "id", parsed as a
 * UUID, and "name" and "code" as strings. UUID conversion is delegated to whatever adapter the
 * Moshi instance returns for UUID. Keys may come in any order, and unknown keys are skipped.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

class ApiCommand_ApiBarcodeJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCommand.ApiBarcode>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "code")

  private val uuidAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  /**
   * One string adapter serves both name and code.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ApiCommand.ApiBarcode").append(')') }

  override fun fromJson(reader: JsonReader): ApiCommand.ApiBarcode {
    var id: UUID? = null
    var name: String? = null
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit null for any known key throws unexpectedNull at once. A repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> id = uuidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in the order id, name, code, so the error names the first one
    // absent. For example, {"code":"1"} fails on "id".
    return ApiCommand.ApiBarcode(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader)
    )
  }

  /**
   * Writes all three keys in the fixed order id, name, code. A null barcode is rejected; the
   * adapter must be wrapped with nullSafe() to write null.
   */
  override fun toJson(writer: JsonWriter, value_: ApiCommand.ApiBarcode?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    uuidAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
