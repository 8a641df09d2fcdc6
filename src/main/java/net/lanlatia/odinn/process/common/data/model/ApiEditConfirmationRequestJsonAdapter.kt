/*
 * Converts ApiEditConfirmationRequest to and from JSON with the keys status and
 * quantifiable_value, the latter bound to the Kotlin property value. fromJson keeps both fields in
 * nullable locals while scanning the object, skips unknown keys, and constructs the request only
 * after both have been seen. toJson writes the two keys in that order.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiEditConfirmationRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiEditConfirmationRequest>() {
  /**
   * Index 0 is status and index 1 is quantifiable_value in fromJson's branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "quantifiable_value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  /**
   * Reads and writes quantifiable_value; fromJson still checks its result for null.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "value")

  /**
   * The capacity 48 is 21 characters of prefix, 26 of type name and the closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ApiEditConfirmationRequest").append(')')
  }

  /**
   * Either key given as JSON null throws at once; either key left out throws after the object
   * closes, so an object holding only status fails on the missing quantifiable_value.
   */
  override fun fromJson(reader: JsonReader): ApiEditConfirmationRequest {
    var status: String? = null
    var value: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // status
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
        1 -> {
          // value
          value = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
              "quantifiable_value", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiEditConfirmationRequest(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        value = value ?: throw Util.missingProperty("value__", "quantifiable_value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiEditConfirmationRequest?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("status")
      stringAdapter.toJson(writer, value_.status)
      writer.name("quantifiable_value")
      floatAdapter.toJson(writer, value_.value)
      writer.endObject()
  }
}
