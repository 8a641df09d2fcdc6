/*
 * Converts between a JSON object and TwinsApiResponseItem using Moshi. fromJson reads three string
 * fields and two lists keyed "attrs" and "actions", and skips any unknown key. Each list element
 * is decoded by whatever adapter moshi resolves for its element type. No key is required, so any
 * subset of keys is accepted. toJson writes all five keys back under the same JSON names that
 * fromJson reads.
 */
package net.lanlatia.odinn.process.common.data.model.twins

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class TwinsApiResponseItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TwinsApiResponseItem>() {
  /**
   * The index order here must match the when branches in fromJson; "attrs" at index 3 fills
   * attributes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "template_id",
      "attrs", "actions")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Types.newParameterizedType builds the List<TwinsApiResponseItemAttr> type, so moshi supplies a
   * list adapter that delegates each element to the adapter for that element type.
   */
  private val nullableListOfTwinsApiResponseItemAttrAdapter: JsonAdapter<List<TwinsApiResponseItemAttr>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java, TwinsApiResponseItemAttr::class.java),
      emptySet(), "attributes")

  private val nullableListOfTwinsApiResponseItemActionAdapter: JsonAdapter<List<TwinsApiResponseItemAction>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      TwinsApiResponseItemAction::class.java), emptySet(), "actions")

  /**
   * Capacity 42 is the 21 characters of "GeneratedJsonAdapter(", plus the 20 of the class name,
   * plus the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TwinsApiResponseItem").append(')') }

  override fun fromJson(reader: JsonReader): TwinsApiResponseItem {
    var id: String? = null
    var name: String? = null
    var templateId: String? = null
    var attributes: List<TwinsApiResponseItemAttr>? = null
    var actions: List<TwinsApiResponseItemAction>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)

        1 -> name = nullableStringAdapter.fromJson(reader)

        2 -> templateId = nullableStringAdapter.fromJson(reader)

        // A JSON null here sets attributes to null instead of failing, because this list adapter
        // is nullable.
        3 -> attributes = nullableListOfTwinsApiResponseItemAttrAdapter.fromJson(reader)

        4 -> actions = nullableListOfTwinsApiResponseItemActionAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Nothing is checked before construction, so an input of {} yields an item whose five
    // properties are all null.
    return TwinsApiResponseItem(
        id = id,
        name = name,
        templateId = templateId,
        attributes = attributes,
        actions = actions
    )
  }

  override fun toJson(writer: JsonWriter, value_: TwinsApiResponseItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("template_id")
    nullableStringAdapter.toJson(writer, value_.templateId)
    // The property is written under "attrs" rather than its Kotlin name, so the output reads back
    // through fromJson.
    writer.name("attrs")
    nullableListOfTwinsApiResponseItemAttrAdapter.toJson(writer, value_.attributes)
    writer.name("actions")
    nullableListOfTwinsApiResponseItemActionAdapter.toJson(writer, value_.actions)
    writer.endObject()
  }
}
