/*
 * Converts ApiCreateProcessRequest.Extra to and from a JSON object whose only recognised key is
 * "confirmations", a list of Confirmations elements. The list is handled through a Moshi
 * collection adapter that delegates each element to the Confirmations adapter. On read, other keys
 * are skipped. The confirmations key must be present and non-null.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ApiCreateProcessRequest_ExtraJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiCreateProcessRequest.Extra>() {
  private val options: JsonReader.Options = JsonReader.Options.of("confirmations")

  /**
   * Types.newParameterizedType builds the List<Confirmations> type at runtime, because
   * List::class.java alone loses the element type. Moshi needs that element type to choose the
   * per-element adapter.
   */
  private val listOfConfirmationsAdapter: JsonAdapter<List<ApiCreateProcessRequest.Extra.Confirmations>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiCreateProcessRequest.Extra.Confirmations::class.java), emptySet(), "confirmations")

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ApiCreateProcessRequest.Extra").append(')') }

  public override fun fromJson(reader: JsonReader): ApiCreateProcessRequest.Extra {
    var confirmations: List<ApiCreateProcessRequest.Extra.Confirmations>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null is rejected, but an empty array [] is accepted and gives an empty list.
        0 -> confirmations = listOfConfirmationsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("confirmations", "confirmations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without the confirmations key, such as {}, throws missingProperty here instead of
    // producing an empty list.
    return ApiCreateProcessRequest.Extra(
        confirmations = confirmations ?: throw Util.missingProperty("confirmations",
            "confirmations", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: ApiCreateProcessRequest.Extra?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("confirmations")
    // The key is always written, so an empty list serialises as "confirmations":[].
    listOfConfirmationsAdapter.toJson(writer, value_.confirmations)
    writer.endObject()
  }
}
