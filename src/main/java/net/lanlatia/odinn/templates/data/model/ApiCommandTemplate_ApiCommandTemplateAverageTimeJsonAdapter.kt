/*
 * Converts ApiCommandTemplateAverageTime to and from a JSON object whose keys last_5, last_10,
 * last_100 and updated_at map to the fields last5, last10, last100 and updatedAt. All four fields
 * are required. fromJson throws on an explicit null as soon as it is read, throws on an absent key
 * when the object is built after the loop, and skips unknown keys. A single Double adapter serves
 * the three averages, and a String adapter serves updated_at, which stays text and is not parsed
 * as a date.
 */
package net.lanlatia.odinn.templates.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiCommandTemplate_ApiCommandTemplateAverageTimeJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiCommandTemplate.ApiCommandTemplateAverageTime>() {
  /**
   * selectName returns each name's index here, so branches 0 to 3 in fromJson correspond to last_5
   * through updated_at in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("last_5", "last_10", "last_100",
      "updated_at")

  /**
   * The label last5 only names the field in error messages; this same adapter decodes all three
   * averages.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "last5")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "updatedAt")

  /**
   * 70 = 21 for the prefix + 48 for the type name + 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("ApiCommandTemplate.ApiCommandTemplateAverageTime").append(')')
  }

  public override fun fromJson(reader: JsonReader): ApiCommandTemplate.ApiCommandTemplateAverageTime {
    var last5: Double? = null
    var last10: Double? = null
    var last100: Double? = null
    var updatedAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          last5 = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("last5", "last_5",
              reader)
        }
        1 -> {
          last10 = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("last10", "last_10",
              reader)
        }
        2 -> {
          last100 = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("last100",
              "last_100", reader)
        }
        3 -> {
          updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
              "updated_at", reader)
        }
        else -> continue
      }
    }
    reader.endObject()
    // Fields are checked in constructor order, so when several keys are missing the error names
    // the first one, for example last_5 before updated_at.
    return ApiCommandTemplate.ApiCommandTemplateAverageTime(
        last5 = last5 ?: throw Util.missingProperty("last5", "last_5", reader),
        last10 = last10 ?: throw Util.missingProperty("last10", "last_10", reader),
        last100 = last100 ?: throw Util.missingProperty("last100", "last_100", reader),
        updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: ApiCommandTemplate.ApiCommandTemplateAverageTime?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written unconditionally, in the same order that options lists them.
    writer.beginObject()
    writer.name("last_5")
    doubleAdapter.toJson(writer, value_.last5)
    writer.name("last_10")
    doubleAdapter.toJson(writer, value_.last10)
    writer.name("last_100")
    doubleAdapter.toJson(writer, value_.last100)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }
}
