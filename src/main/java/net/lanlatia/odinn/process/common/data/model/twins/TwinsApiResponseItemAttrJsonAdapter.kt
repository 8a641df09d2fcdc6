/*
 * Converts between a JSON object and TwinsApiResponseItemAttr using Moshi. fromJson matches each
 * key against the options table and stores its value in a local variable. It builds the object
 * only after endObject, so key order in the input does not matter. toJson writes the same six keys
 * back under their JSON names. Of all the keys, only "required" must be present and non-null.
 */
package net.lanlatia.odinn.process.common.data.model.twins

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TwinsApiResponseItemAttrJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TwinsApiResponseItemAttr>() {
  /**
   * Positions here are the indices that selectName returns, so the order must match the when
   * branches in fromJson; for example, "twin_id" is index 4 and lands in twinId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "required", "value",
      "twin_id", "template_id")

  /**
   * One nullable String adapter serves all five string properties, for both reading and writing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isRequired")

  /**
   * Capacity 46 is the 21 characters of "GeneratedJsonAdapter(", plus the 24 of the class name,
   * plus the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("TwinsApiResponseItemAttr").append(')') }

  override fun fromJson(reader: JsonReader): TwinsApiResponseItemAttr {
    var id: String? = null
    var name: String? = null
    var isRequired: Boolean? = null
    var value: String? = null
    var twinId: String? = null
    var templateId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is assigned twice, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)

        1 -> name = nullableStringAdapter.fromJson(reader)

        // An explicit JSON null for "required" fails here. An absent key is caught only after the
        // loop.
        2 -> isRequired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRequired",
            "required", reader)

        3 -> value = nullableStringAdapter.fromJson(reader)

        4 -> twinId = nullableStringAdapter.fromJson(reader)

        5 -> templateId = nullableStringAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If isRequired is still null, "required" never appeared and missingProperty is thrown; the
    // other fields may stay null.
    return TwinsApiResponseItemAttr(
        id = id,
        name = name,
        isRequired = isRequired ?: throw Util.missingProperty("isRequired", "required", reader),
        value = value,
        twinId = twinId,
        templateId = templateId
    )
  }

  override fun toJson(writer: JsonWriter, value_: TwinsApiResponseItemAttr?) {
    // Null input is rejected instead of being written as JSON null; wrapping this adapter with
    // nullSafe() permits it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("required")
    booleanAdapter.toJson(writer, value_.isRequired)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("twin_id")
    nullableStringAdapter.toJson(writer, value_.twinId)
    writer.name("template_id")
    nullableStringAdapter.toJson(writer, value_.templateId)
    writer.endObject()
  }
}
