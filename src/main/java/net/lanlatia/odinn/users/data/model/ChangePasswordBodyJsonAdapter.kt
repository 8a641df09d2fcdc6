/*
 * Reads and writes ChangePasswordBody as a JSON object with the keys "password" and
 * "password_confirmation", using one String adapter from Moshi for both. fromJson gathers each
 * value into a nullable local while it scans and skips unknown names. It builds the body only
 * after endObject, so an absent key and an explicit null both fail, but with different errors.
 * toJson writes both keys in a fixed order and rejects a null body.
 */
package net.lanlatia.odinn.users.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangePasswordBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChangePasswordBody>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("password", "password_confirmation")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "newPassword")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ChangePasswordBody").append(')')
  }

  override fun fromJson(reader: JsonReader): ChangePasswordBody {
    var newPassword: String? = null
    var oldPassword: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "password", 1 for "password_confirmation" and -1 for anything
      // else. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws at once, before the rest of the object is read.
          newPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newPassword",
              "password", reader)
        }
        1 -> {
          oldPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oldPassword",
              "password_confirmation", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the input leaves its local null, which throws a missing-property error
    // that names both the Kotlin property and the JSON key.
    return ChangePasswordBody(
        newPassword = newPassword ?: throw Util.missingProperty("newPassword", "password", reader),
        oldPassword = oldPassword ?: throw Util.missingProperty("oldPassword",
            "password_confirmation", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChangePasswordBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("password")
    stringAdapter.toJson(writer, value_.newPassword)
    writer.name("password_confirmation")
    stringAdapter.toJson(writer, value_.oldPassword)
    writer.endObject()
  }
}
