/*
 * Converts WorkObject to and from a JSON object with the keys id, name, takes and template, using
 * adapters fetched once from the supplied Moshi instance. fromJson collects the keys in any order
 * into local variables and builds the object only after the closing brace. toJson writes all four
 * keys in a fixed order and hands the nested template to whatever adapter Moshi supplies for
 * Template.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

class WorkObjectJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkObject>() {

  /**
   * The order of these names matters: selectName returns 0 for id, 1 for name, 2 for takes and 3
   * for template, which is what the branches in fromJson match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id",
    "name",
    "takes",
    "template",
  )

  private val uuidAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  /**
   * One adapter serves both name and takes, so an absent key and an explicit JSON null both leave
   * the field null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val templateAdapter: JsonAdapter<WorkObject.Template> =
      moshi.adapter(WorkObject.Template::class.java, emptySet(), "template")

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("WorkObject").append(')')
  }

  override fun fromJson(reader: JsonReader): WorkObject {
    var id: UUID? = null
    var name: String? = null
    var takes: String? = null
    var template: WorkObject.Template? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = uuidAdapter.fromJson(reader)
          // An explicit "id": null fails at once, which is separate from the missing-key check
          // made when the object is built.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> takes = nullableStringAdapter.fromJson(reader)
        3 -> {
          template = templateAdapter.fromJson(reader)
          if (template == null) {
            throw Util.unexpectedNull("template", "template", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Drops an unrecognised key along with its whole value, nested objects included, so
          // extra fields in the input do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key repeats, the last value read wins; an id or template that never appeared throws
    // here, so input with an id but no template fails on template.
    return WorkObject(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name,
        takes = takes,
        template = template ?: throw Util.missingProperty("template", "template", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WorkObject?) {
    // Null is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    uuidAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("takes")
    nullableStringAdapter.toJson(writer, value_.takes)
    writer.name("template")
    templateAdapter.toJson(writer, value_.template)
    writer.endObject()
  }
}
