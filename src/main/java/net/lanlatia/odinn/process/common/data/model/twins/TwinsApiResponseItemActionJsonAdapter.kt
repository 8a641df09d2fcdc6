/*
 * Reads and writes TwinsApiResponseItemAction as a JSON object with the keys id, name, twin_id and
 * template_id. fromJson matches each key by index against a fixed option list and reads it through
 * one shared nullable string adapter. Unknown keys are skipped, absent keys stay null, and a
 * repeated key keeps its last value. toJson writes the four fields in that same key order through
 * the same adapter.
 */
package net.lanlatia.odinn.process.common.data.model.twins

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress(
    "UNCHECKED_CAST",
    "RedundantVisibilityModifier",
    "DEPRECATION",
    "UNUSED_ANONYMOUS_PARAMETER",
    "ClassName",
    "REDUNDANT_PROJECTION",
    "RedundantExplicitType",
    "LocalVariableName",
    "RedundantVisibilityModifier",
)
class TwinsApiResponseItemActionJsonAdapter(moshi: Moshi) :
    JsonAdapter<TwinsApiResponseItemAction>() {
  /**
   * The order here must match the when branches in fromJson (0 id, 1 name, 2 twin_id, 3
   * template_id); reordering one without the other assigns values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "twin_id",
      "template_id")

  /**
   * One nullable adapter serves all four fields, so a JSON null becomes a Kotlin null instead of
   * raising an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("TwinsApiResponseItemAction").append(')')
  }

  override fun fromJson(reader: JsonReader): TwinsApiResponseItemAction {
    var id: String? = null
    var name: String? = null
    var twinId: String? = null
    var templateId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> twinId = nullableStringAdapter.fromJson(reader)
        3 -> templateId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required, so an empty object {} yields an action whose four values are all null.
    return TwinsApiResponseItemAction(
      id = id,
      name = name,
      twinId = twinId,
      templateId = templateId,
    )
  }

  override fun toJson(writer: JsonWriter, value_: TwinsApiResponseItemAction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("twin_id")
    nullableStringAdapter.toJson(writer, value_.twinId)
    writer.name("template_id")
    nullableStringAdapter.toJson(writer, value_.templateId)
    writer.endObject()
  }
}
