/*
 * Converts a variant model, a JSON object holding one required options list, to and from Model,
 * passing the list to a Moshi adapter for List of Model.Option. Because there are no optional
 * fields, reading needs no bitmask or reflective constructor and calls the constructor directly.
 */
package net.lanlatia.odinn.checklists.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import net.lanlatia.odinn.checklists.data.model.ApiChecklist.ApiChecklistTemplate.Variant.Model

/**
 * The generated JsonAdapter for
 * [ApiChecklist.ApiChecklistTemplate.Variant.Model].
 */
@Suppress("DEPRECATION", "unused")
class ApiChecklist_ApiChecklistTemplate_Variant_ModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Model>() {
  private val options: JsonReader.Options = JsonReader.Options.of("options")

  /**
   * Built from a parameterized List type, so each element is read through Moshi's adapter for
   * Model.Option.
   */
  private val listOfOptionAdapter: JsonAdapter<List<Model.Option>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Model.Option::class.java),
      emptySet(), "options")

  override fun toString(): String =
      buildString(69) {
        append("GeneratedJsonAdapter(").append("ApiChecklist.ApiChecklistTemplate.Variant.Model")
        append(')')
      }

  override fun fromJson(reader: JsonReader): Model {
    var options_: List<Model.Option>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          options_ = listOfOptionAdapter.fromJson(reader)
          // An explicit null list fails here and an absent key fails at construction below, while
          // an empty list is accepted.
          if (options_ == null) throw Util.unexpectedNull("options_", "options", reader)
        }
        else -> {
        }
      }
    }
    reader.endObject()
    return Model(
      options = options_ ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  /**
   * Accepts non-null values only and writes exactly one key, options.
   */
  override fun toJson(writer: JsonWriter, `value_`: Model?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("options")
    listOfOptionAdapter.toJson(writer, `value_`.options)
    writer.endObject()
  }
}
