/*
 * Reads and writes ApiCommand.ApiCommandAuthor as an object with two required keys: an integer
 * "id" and a string "name". Keys may come in any order, unknown keys are skipped, and an explicit
 * null for either known key throws.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiCommand_ApiCommandAuthorJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCommand.ApiCommandAuthor>()
    {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  /**
   * Moshi's built-in int adapter reads through JsonReader.nextInt, so a fractional id such as 3.5,
   * or one outside the Int range, fails with a JsonDataException.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ApiCommand.ApiCommandAuthor").append(')') }

  override fun fromJson(reader: JsonReader): ApiCommand.ApiCommandAuthor {
    var id: Int? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked after endObject, id before name. So {} fails naming "id".
    return ApiCommand.ApiCommandAuthor(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  /**
   * Writes id then name. A null author is rejected; the adapter must be wrapped with nullSafe() to
   * write null.
   */
  override fun toJson(writer: JsonWriter, value_: ApiCommand.ApiCommandAuthor?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
