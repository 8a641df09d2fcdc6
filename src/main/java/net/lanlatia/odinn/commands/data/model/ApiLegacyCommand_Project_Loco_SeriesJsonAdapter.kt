/*
 * Converts a locomotive series to and from a one-key JSON object, {"name": ...}, where name is a
 * required string.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("CanBeVal", "LocalVariableName", "ObjectPropertyName", "PrivatePropertyName", "RedundantExplicitType", "SpellCheckingInspection", "UnnecessaryOptInAnnotation")
public class ApiLegacyCommand_Project_Loco_SeriesJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiLegacyCommand.Project.Loco.Series>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  /**
   * The declared type is non-null String; null input is caught by the checks in fromJson rather
   * than by this adapter's type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * The capacity 58 is 21 characters of prefix plus 36 of type name plus 1 parenthesis.
   */
  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("ApiLegacyCommand.Project.Loco.Series")
          .append(')')
    }

  public override fun fromJson(reader: JsonReader): ApiLegacyCommand.Project.Loco.Series {
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // Both a JSON null name and a missing one fail: the first here and the second after the
        // loop, when name is still null.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiLegacyCommand.Project.Loco.Series(
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiLegacyCommand.Project.Loco.Series?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
