/*
 * Maps ApiCall to and from JSON, handing each field to an adapter taken from the Moshi instance at
 * construction. fromJson gathers fields into locals as keys arrive in any order, then builds
 * ApiCall once the object ends, so only a missing or null "id" makes it fail. toJson writes all
 * seven key names in a fixed order and passes null fields to their nullable adapters.
 */
package net.lanlatia.odinn.remotehelp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.util.UUID

public class ApiCallJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiCall>() {
  /**
   * Index order here matches the when branches below: "id" is 0 and "user_id" is 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "url", "room", "author_id", "ended_at", "length",
      "user_id")

  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "url")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "authorId")

  /**
   * One untyped adapter is shared by ended_at, length and user_id. With standard Moshi, a JSON
   * number read here becomes a Double, so 12 reads back as 12.0.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "endedAt")

  override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(").append("ApiCall").append(')') }

  override fun fromJson(reader: JsonReader): ApiCall {
    var `id`: UUID? = null
    var `url`: String? = null
    var `room`: String? = null
    var `authorId`: Int? = null
    var `endedAt`: Any? = null
    var `length`: Any? = null
    var `userId`: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for id throws at once, unlike the other fields, which accept null.
        0 -> `id` = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> `url` = nullableStringAdapter.fromJson(reader)
        2 -> `room` = nullableStringAdapter.fromJson(reader)
        3 -> `authorId` = nullableIntAdapter.fromJson(reader)
        4 -> `endedAt` = nullableAnyAdapter.fromJson(reader)
        5 -> `length` = nullableAnyAdapter.fromJson(reader)
        6 -> `userId` = nullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys are consumed whole so the loop stays aligned with the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key keeps its last value, and an absent "id" throws missingProperty here.
    return ApiCall(
      id = `id` ?: throw Util.missingProperty("id", "id", reader),
      url = `url`,
      room = `room`,
      authorId = `authorId`,
      endedAt = `endedAt`,
      length = `length`,
      userId = `userId`,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiCall?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    uUIDAdapter.toJson(writer, value_.id)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("room")
    nullableStringAdapter.toJson(writer, value_.room)
    writer.name("author_id")
    nullableIntAdapter.toJson(writer, value_.authorId)
    writer.name("ended_at")
    nullableAnyAdapter.toJson(writer, value_.endedAt)
    writer.name("length")
    nullableAnyAdapter.toJson(writer, value_.length)
    writer.name("user_id")
    nullableAnyAdapter.toJson(writer, value_.userId)
    writer.endObject()
  }
}
