/*
 * Converts ApiGuideline to and from JSON by hand, matching each key against a fixed name table and
 * handing each value to a sub-adapter looked up once from the supplied Moshi instance. Reading
 * accepts keys in any order, skips unknown ones and leaves missing ones null, while writing goes
 * through the properties in one fixed order. One sub-adapter serves every property of the same
 * type, such as the three strings.
 */
package net.lanlatia.odinn.updater.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.UUID

class ApiGuidelineJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiGuideline>() {
  /**
   * selectName returns the position of the matched name in this list, so reordering it without
   * renumbering the when branches in fromJson would route values into the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accept_text", "blocks", "id",
      "name", "notes", "object_id", "object_type")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "acceptText")

  private val nullableListOfNullableBlockAdapter: JsonAdapter<List<ApiGuideline.Block?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiGuideline.Block::class.java),
      emptySet(), "blocks")

  /**
   * Lookup happens in the constructor, so the Moshi instance must be able to supply a UUID adapter
   * at the moment this adapter is built.
   */
  private val nullableUUIDAdapter: JsonAdapter<UUID?> = moshi.adapter(UUID::class.java,
      emptySet(), "id")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "notes")

  /**
   * Capacity 34 is the exact length of GeneratedJsonAdapter(ApiGuideline), which is 21 + 12 + 1
   * characters.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ApiGuideline").append(')') }

  override fun fromJson(reader: JsonReader): ApiGuideline {
    var acceptText: String? = null
    var blocks: List<ApiGuideline.Block?>? = null
    var id: UUID? = null
    var name: String? = null
    var notes: Any? = null
    var objectId: UUID? = null
    var objectType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> acceptText = nullableStringAdapter.fromJson(reader)
        1 -> blocks = nullableListOfNullableBlockAdapter.fromJson(reader)
        2 -> id = nullableUUIDAdapter.fromJson(reader)
        3 -> name = nullableStringAdapter.fromJson(reader)
        4 -> notes = nullableAnyAdapter.fromJson(reader)
        5 -> objectId = nullableUUIDAdapter.fromJson(reader)
        6 -> objectType = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiGuideline(
        acceptText = acceptText,
        blocks = blocks,
        id = id,
        name = name,
        notes = notes,
        objectId = objectId,
        objectType = objectType
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiGuideline?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accept_text")
    nullableStringAdapter.toJson(writer, value.acceptText)
    writer.name("blocks")
    nullableListOfNullableBlockAdapter.toJson(writer, value.blocks)
    writer.name("id")
    nullableUUIDAdapter.toJson(writer, value.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("notes")
    nullableAnyAdapter.toJson(writer, value.notes)
    writer.name("object_id")
    nullableUUIDAdapter.toJson(writer, value.objectId)
    writer.name("object_type")
    nullableStringAdapter.toJson(writer, value.objectType)
    writer.endObject()
  }
}
