/*
 * Converts ApiReleases to and from a JSON object with current_page and data. An Int adapter
 * handles the page number, and a list adapter handles the ApiReleases.Data elements; both are
 * obtained from the Moshi instance passed in. fromJson skips unknown keys and throws if either key
 * is null or missing. toJson writes both keys and rejects a null value.
 */
package net.lanlatia.odinn.templates.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ApiReleasesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiReleases>() {
  /**
   * Index 0 is current_page and index 1 is data, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("current_page", "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "currentPage")

  /**
   * How each Data element is parsed, including its nullable version field, is decided by the
   * adapter that Moshi returns for ApiReleases.Data.
   */
  private val listOfDataAdapter: JsonAdapter<List<ApiReleases.Data>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiReleases.Data::class.java),
      emptySet(), "data")

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ApiReleases").append(')') }

  public override fun fromJson(reader: JsonReader): ApiReleases {
    var currentPage: Int? = null
    var data: List<ApiReleases.Data>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> currentPage = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("currentPage", "current_page", reader)
        // Errors for this key name the property as data_ rather than data.
        1 -> data = listOfDataAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown value is consumed in full, even if it is a nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"current_page":2} with no data key throws missingProperty for data. An empty
    // array for data is accepted and gives an empty list.
    return ApiReleases(
        currentPage = currentPage ?: throw Util.missingProperty("currentPage", "current_page",
            reader),
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiReleases?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The keys are always written in this order, current_page then data.
    writer.beginObject()
    writer.name("current_page")
    intAdapter.toJson(writer, value_.currentPage)
    writer.name("data")
    listOfDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
