/*
 * Reads and writes ApiReleases.Data as a JSON object with the keys build, id and version. Each
 * value is handled by an adapter that is taken from the Moshi instance once, when the adapter is
 * constructed. fromJson accepts keys in any order and skips unknown ones. It fails if build or id
 * is absent or null. toJson writes all three keys in a fixed order.
 */
package net.lanlatia.odinn.templates.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

class ApiReleases_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiReleases.Data>() {
  /**
   * The position of each name sets the index that selectName returns in fromJson: 0 is build, 1 is
   * id and 2 is version. The when branches depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("build", "id", "version")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "build")

  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "version")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ApiReleases.Data").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiReleases.Data {
    var build: Int? = null
    var id: UUID? = null
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            build = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("build", "build",
                reader)
        }
        1 -> {
            id = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        // A JSON null and a missing key both leave version null. If a key appears twice, the last
        // value read is kept.
        2 -> version = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value discards an unrecognised entry whole, so input
          // like {"build":5,"id":"…","extra":[1]} still parses.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are checked only after the closing brace. A build of 0 is accepted, because
    // only a missing or null value is rejected.
    return ApiReleases.Data(
        build = build ?: throw Util.missingProperty("build", "build", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        version = version
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiReleases.Data?) {
    // Callers that need to write null must use nullSafe(), which handles null before this method
    // is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("build")
    intAdapter.toJson(writer, value_.build)
    writer.name("id")
    uUIDAdapter.toJson(writer, value_.id)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
