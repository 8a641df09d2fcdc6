/*
 * Converts ApiCommandTemplateBarcode to and from a JSON object whose keys differ from the Kotlin
 * fields: name holds title and notes holds description, while id and code keep their names.
 * fromJson requires id, name and code, throwing on an explicit null or an absent key, and treats
 * notes as optional. toJson writes the same four keys in order and passes title and code through
 * the one non-null String adapter.
 */
package net.lanlatia.odinn.templates.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

public class ApiCommandTemplate_ApiCommandTemplateBarcodeJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiCommandTemplate.ApiCommandTemplateBarcode>() {
  /**
   * Option indices 0 to 3 drive the when in fromJson; index 1 is the JSON key name, which fills
   * title.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "notes", "code")

  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  /**
   * This adapter is shared by title and code; the label title appears only in error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  /**
   * 66 = 21 for the prefix + 44 for the type name + 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("ApiCommandTemplate.ApiCommandTemplateBarcode").append(')')
  }

  public override fun fromJson(reader: JsonReader): ApiCommandTemplate.ApiCommandTemplateBarcode {
    var id: UUID? = null
    var title: String? = null
    var description: String? = null
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "name",
              reader)
        }
        // There is no null check here, so an absent notes key and notes set to null both leave
        // description null.
        2 -> description = nullableStringAdapter.fromJson(reader)
        3 -> {
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        }
        else -> continue
      }
    }
    reader.endObject()
    return ApiCommandTemplate.ApiCommandTemplateBarcode(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "name", reader),
        description = description,
        code = code ?: throw Util.missingProperty("code", "code", reader)
    )
  }

  /**
   * Output keys use the JSON names, so title is written under name and description under notes.
   */
  public override fun toJson(writer: JsonWriter,
      value_: ApiCommandTemplate.ApiCommandTemplateBarcode?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    uUIDAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.title)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
