/*
 * Reads and writes one checklist variant as a JSON object with a UUID "id" and a string "value",
 * each converted by the adapter Moshi supplies for its type. fromJson collects both fields, in any
 * order, into nullable locals and builds the Variant only after the object closes, so an explicit
 * null and a missing key raise different errors. toJson emits id, then value, and rejects a null
 * Variant.
 */
package net.lanlatia.odinn.checklists.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

internal class ApiChecklistVariantsRequest_VariantJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiChecklistVariantsRequest.Variant>() {
  /**
   * selectName returns the position in this list, so 0 means "id" and 1 means "value"; the when
   * branches in fromJson rely on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "value")

  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("ApiChecklistVariantsRequest.Variant").append(')')
    }

  override fun fromJson(reader: JsonReader): ApiChecklistVariantsRequest.Variant {
    var id: UUID? = null
    var value__: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          value__ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped as well as the name so that the reader lands on the next key,
          // even when the unknown value is a nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // id is checked before value, so an object lacking both, such as {}, reports the missing id.
    return ApiChecklistVariantsRequest.Variant(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        value = value__ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiChecklistVariantsRequest.Variant?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    uUIDAdapter.toJson(writer, value_.id)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
