/*
 * Moshi adapter that reads and writes ApiCommandChangeUserRequest by hand. Reading picks out the
 * user key and skips all others, and writing always emits user, including an explicit null.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ApiCommandChangeUserRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiCommandChangeUserRequest>() {
  /**
   * selectName matches keys by index against this list: 0 means user, and -1 means any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user")

  private val nullableApiUserAdapter: JsonAdapter<ApiUser?> = moshi.adapter(ApiUser::class.java,
      emptySet(), "user")

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ApiCommandChangeUserRequest").append(')') }

  public override fun fromJson(reader: JsonReader): ApiCommandChangeUserRequest {
    // Stays null when the key is absent, so a missing user and a null user decode alike.
    var user: ApiUser? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> user = nullableApiUserAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys are skipped, both name and value, so extra server fields don't stop
          // decoding.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiCommandChangeUserRequest(
        user = user,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiCommandChangeUserRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    nullableApiUserAdapter.toJson(writer, value_.user)
    writer.endObject()
  }
}
