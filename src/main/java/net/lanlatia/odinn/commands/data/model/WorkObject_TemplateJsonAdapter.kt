/*
 * Converts WorkObject.Template to and from a JSON object with an id and a name. The id is required
 * and may not be null, the name is optional, and unknown keys are skipped, following the same read
 * loop as the WorkObject adapter.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

class WorkObject_TemplateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkObject.Template>() {

  /**
   * selectName returns 0 for id and 1 for name, and the when branches rely on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "name",
  )

  /**
   * The supplied Moshi must be able to give a UUID adapter, because moshi.adapter throws when it
   * cannot create one.
   */
  private val uuidAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("WorkObject.Template").append(')')
  }

  override fun fromJson(reader: JsonReader): WorkObject.Template {
    var id: UUID? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = uuidAdapter.fromJson(reader)
          // An explicit null id is an error, so only a non-null UUID passes.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> name = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the key and its full value so that extra input fields are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing id throws missingProperty; name stays null when absent, so an object holding only
    // an id gives a Template whose name is null.
    return WorkObject.Template(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name
    )
  }

  override fun toJson(writer: JsonWriter, value_: WorkObject.Template?) {
    // Null input is refused rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    uuidAdapter.toJson(writer, value_.id)
    writer.name("name")
    // Both keys are always emitted, and a null name is handed to the string adapter instead of the
    // key being left out here.
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
