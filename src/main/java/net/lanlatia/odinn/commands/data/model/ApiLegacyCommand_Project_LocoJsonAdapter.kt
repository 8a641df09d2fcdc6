/*
 * Maps a locomotive record to and from JSON with a required UUID id, a required nested series
 * object and five optional integers: the overall number and four section numbers keyed
 * section_a_number through section_d_number. One boxed Int adapter serves all five integer fields,
 * reading or writing each in turn. fromJson gathers values into locals and checks for a missing id
 * or series only after the object is closed, whereas an explicit null for either throws as soon as
 * it is read.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

@Suppress("CanBeVal", "LocalVariableName", "ObjectPropertyName", "PrivatePropertyName", "RedundantExplicitType", "SpellCheckingInspection", "UnnecessaryOptInAnnotation")
public class ApiLegacyCommand_Project_LocoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiLegacyCommand.Project.Loco>() {
  /**
   * selectName returns the position in this list, so "section_c_number" yields 4 and lands in
   * sectionCNumber.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "number", "section_a_number", "section_b_number",
      "section_c_number", "section_d_number", "series")

  private val uuidAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  /**
   * Shared by number and the four section fields. The boxed Int class lets a JSON null pass
   * through as a null field.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "number")

  private val seriesAdapter: JsonAdapter<ApiLegacyCommand.Project.Loco.Series> = moshi.adapter(ApiLegacyCommand.Project.Loco.Series::class.java, emptySet(), "series")

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ApiLegacyCommand.Project.Loco").append(')')
    }

  public override fun fromJson(reader: JsonReader): ApiLegacyCommand.Project.Loco {
    var id_: UUID? = null
    var number: Int? = null
    var sectionANumber: Int? = null
    var sectionBNumber: Int? = null
    var sectionCNumber: Int? = null
    var sectionDNumber: Int? = null
    var series: ApiLegacyCommand.Project.Loco.Series? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> id_ = uuidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // A value such as 1.5, or one beyond Int range, makes the adapter throw rather than round
        // or wrap.
        1 -> number = intAdapter.fromJson(reader)
        2 -> sectionANumber = intAdapter.fromJson(reader)
        3 -> sectionBNumber = intAdapter.fromJson(reader)
        4 -> sectionCNumber = intAdapter.fromJson(reader)
        5 -> sectionDNumber = intAdapter.fromJson(reader)
        // Series is a nested object read by the adapter Moshi supplies for that type. A JSON null
        // here throws immediately.
        6 -> series = seriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("series", "series",
            reader)
        -1 -> {
          // An unknown key is skipped together with its value, which keeps the reader positioned
          // on the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiLegacyCommand.Project.Loco(
        id = id_ ?: throw Util.missingProperty("id", "id", reader),
        number = number,
        sectionANumber = sectionANumber,
        sectionBNumber = sectionBNumber,
        sectionCNumber = sectionCNumber,
        sectionDNumber = sectionDNumber,
        series = series ?: throw Util.missingProperty("series", "series", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiLegacyCommand.Project.Loco?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    uuidAdapter.toJson(writer, value_.id)
    writer.name("number")
    // The same keys as in options are written, so output read back by fromJson restores every
    // field.
    intAdapter.toJson(writer, value_.number)
    writer.name("section_a_number")
    intAdapter.toJson(writer, value_.sectionANumber)
    writer.name("section_b_number")
    intAdapter.toJson(writer, value_.sectionBNumber)
    writer.name("section_c_number")
    intAdapter.toJson(writer, value_.sectionCNumber)
    writer.name("section_d_number")
    intAdapter.toJson(writer, value_.sectionDNumber)
    writer.name("series")
    seriesAdapter.toJson(writer, value_.series)
    writer.endObject()
  }
}
