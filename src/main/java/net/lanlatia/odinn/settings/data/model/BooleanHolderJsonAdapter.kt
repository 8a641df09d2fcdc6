/*
 * Converts BooleanHolder to and from a JSON object with one required "value" key. fromJson walks
 * the object's names against a fixed option table and hands the boolean to a Moshi delegate
 * adapter. It fails when the key is absent or null. toJson writes that single pair back.
 */
package net.lanlatia.odinn.settings.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BooleanHolderJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BooleanHolder>() {
  /**
   * selectName returns index 0 from this table when the key is "value".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "value")

  public override fun toString(): String {
    val sb = StringBuilder(35)
    sb.append("GeneratedJsonAdapter(").append("BooleanHolder").append(')')
    return sb.toString()
  }

  public override fun fromJson(reader: JsonReader): BooleanHolder? {
    var value_: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for "value" throws here instead of leaving value_ unset, and a repeated
          // key overwrites the earlier value.
          value_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // value_ can still be null here only if the key never appeared, and that case throws a
    // missing-property error.
    return BooleanHolder(
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BooleanHolder?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    booleanAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
