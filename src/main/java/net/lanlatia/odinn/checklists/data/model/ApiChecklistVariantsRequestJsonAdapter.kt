/*
 * Converts an ApiChecklistVariantsRequest to and from a JSON object whose only recognised key is
 * "variants", handing the list, and each Variant in it, to the adapter the supplied Moshi resolves
 * for that type. fromJson accepts the key anywhere among unknown keys, which it skips, and fails
 * on a null or absent list; toJson writes that single key.
 */
package net.lanlatia.odinn.checklists.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ApiChecklistVariantsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ApiChecklistVariantsRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("variants")

  /**
   * Resolved once at construction and reused on every call; the "variants" argument names the
   * field for Moshi's error messages.
   */
  private val listOfVariantAdapter: JsonAdapter<List<ApiChecklistVariantsRequest.Variant>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiChecklistVariantsRequest.Variant::class.java), emptySet(), "variants")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ApiChecklistVariantsRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): ApiChecklistVariantsRequest {
    var variants: List<ApiChecklistVariantsRequest.Variant>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here at once, which is distinct from the key being absent;
          // that case is only reported after the loop. If the key repeats, the last list read
          // wins.
          variants = listOfVariantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("variants",
              "variants", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key check runs after endObject, so the whole object is consumed before a failure
    // is raised.
    return ApiChecklistVariantsRequest(
        variants = variants ?: throw Util.missingProperty("variants", "variants", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiChecklistVariantsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("variants")
    listOfVariantAdapter.toJson(writer, value_.variants)
    writer.endObject()
  }
}
