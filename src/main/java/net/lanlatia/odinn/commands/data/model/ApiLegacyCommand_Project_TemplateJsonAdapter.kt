/*
 * Converts a project template to and from JSON with a required string name and an optional string
 * notes. Two String adapters from the same Moshi instance differ only in declared nullability.
 * That difference decides whether a null value fails or is kept.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("CanBeVal", "LocalVariableName", "ObjectPropertyName", "PrivatePropertyName", "RedundantExplicitType", "SpellCheckingInspection", "UnnecessaryOptInAnnotation")
public class ApiLegacyCommand_Project_TemplateJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiLegacyCommand.Project.Template>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "notes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Used for notes, so that {"notes": null} or an absent key both produce notes = null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "notes")

  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("ApiLegacyCommand.Project.Template")
          .append(')')
    }

  public override fun fromJson(reader: JsonReader): ApiLegacyCommand.Project.Template {
    var name: String? = null
    var notes: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // For input {"notes": "x"} with no name, name stays null and the missingProperty check
        // below throws.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> notes = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiLegacyCommand.Project.Template(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        notes = notes
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiLegacyCommand.Project.Template?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("notes")
    // A null notes value is passed to the writer as null, and the writer's serializeNulls setting
    // decides whether the key appears.
    nullableStringAdapter.toJson(writer, value_.notes)
    writer.endObject()
  }
}
