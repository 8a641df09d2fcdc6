/*
 * Converts the checklist model to and from a JSON object whose only known key, "id", holds a
 * required UUID; the UUID text itself is handled by whatever UUID adapter the supplied Moshi
 * instance provides.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

@Suppress("CanBeVal", "LocalVariableName", "ObjectPropertyName", "PrivatePropertyName", "RedundantExplicitType", "SpellCheckingInspection", "UnnecessaryOptInAnnotation")
public class ApiLegacyCommand_ApiLegacyChecklistJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiLegacyCommand.ApiLegacyChecklist>() {
  /**
   * selectName returns index 0 for the "id" key and -1 for any other name; the when branches in
   * fromJson match on those numbers.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val uuidAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  /**
   * The capacity 57 is the exact length of the result: 21 characters of prefix, 35 of type name
   * and 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("ApiLegacyCommand.ApiLegacyChecklist")
          .append(')')
    }

  public override fun fromJson(reader: JsonReader): ApiLegacyCommand.ApiLegacyChecklist {
    var id_: UUID? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A JSON null for id fails here. A repeated id key simply overwrites the earlier value.
        0 -> id_ = uuidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without an id key reaches this point with id_ still null, so missingProperty
    // throws instead of building a checklist.
    return ApiLegacyCommand.ApiLegacyChecklist(
        id = id_ ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiLegacyCommand.ApiLegacyChecklist?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    uuidAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
