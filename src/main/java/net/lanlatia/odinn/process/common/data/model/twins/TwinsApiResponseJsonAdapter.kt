/*
 * Converts the outer JSON envelope into TwinsApiResponse, whose single "data" key holds the list
 * of items. Each element of the list is decoded by the item adapter that moshi resolves, and
 * unknown keys are skipped.
 */
package net.lanlatia.odinn.process.common.data.model.twins

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class TwinsApiResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TwinsApiResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * This list adapter is declared non-null, so "data" may not be null, although an empty array is
   * accepted.
   */
  private val listOfTwinsApiResponseItemAdapter: JsonAdapter<List<TwinsApiResponseItem>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, TwinsApiResponseItem::class.java), emptySet(),
      "data")

  /**
   * Capacity 38 is the 21 characters of "GeneratedJsonAdapter(", plus the 16 of the class name,
   * plus the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TwinsApiResponse").append(')') }

  override fun fromJson(reader: JsonReader): TwinsApiResponse {
    var data_: List<TwinsApiResponseItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit "data": null throws here, naming both the property and its JSON key.
        0 -> data_ = listOfTwinsApiResponseItemAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("data_", "data", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "data" never appeared, construction throws missingProperty, so no response object exists
    // without a list.
    return TwinsApiResponse(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TwinsApiResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfTwinsApiResponseItemAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
