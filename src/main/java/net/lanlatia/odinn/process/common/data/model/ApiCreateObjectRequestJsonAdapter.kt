/*
 * Converts ApiCreateObjectRequest to and from a JSON object through delegate adapters obtained
 * from Moshi. fromJson buffers every key into a nullable local, accepting keys in any order and
 * keeping the last value of a repeated key, and constructs the request only after endObject. All
 * five properties are required: a JSON null throws unexpectedNull immediately, while an absent key
 * throws missingProperty after the object is closed. toJson writes the keys in a fixed order,
 * fields, name, on_all_companies, targets and template.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import net.lanlatia.odinn.process.create.presentation.model.field.BaseFieldModel

class ApiCreateObjectRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCreateObjectRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fields", "name", "on_all_companies", "targets",
      "template")

  /**
   * One adapter for List<BaseFieldModel<? extends Object>> serves both fields and targets, so both
   * lists are read and written with identical rules.
   */
  private val listOfBaseFieldModelOfNullableAnyAdapter: JsonAdapter<List<BaseFieldModel<*>>> = moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(BaseFieldModel::class.java, Types.subtypeOf(Any::class.java))), emptySet(), "fields")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * The property onAllCompanies is stored under the JSON key on_all_companies; error calls pass
   * the property name first and the JSON name second.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "onAllCompanies")

  private val apiObjectTemplateAdapter: JsonAdapter<ApiObjectTemplate> =
      moshi.adapter(ApiObjectTemplate::class.java, emptySet(), "template")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ApiCreateObjectRequest").append(')')
      }

  override fun fromJson(reader: JsonReader): ApiCreateObjectRequest {
    var fields: List<BaseFieldModel<*>>? = null
    var name: String? = null
    var onAllCompanies: Boolean? = null
    var targets: List<BaseFieldModel<*>>? = null
    var template: ApiObjectTemplate? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> fields =
            listOfBaseFieldModelOfNullableAnyAdapter.fromJson(
                reader) ?: throw Util.unexpectedNull("fields", "fields", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // A JSON null here throws rather than defaulting to false, since the boolean is required.
        2 -> onAllCompanies =
            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onAllCompanies",
                "on_all_companies", reader)
        3 -> targets =
            listOfBaseFieldModelOfNullableAnyAdapter.fromJson(
                reader) ?: throw Util.unexpectedNull("targets", "targets", reader)
        4 -> template =
            apiObjectTemplateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("template",
                "template",
                reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the entire value of an unrecognized key, including nested
          // structures, so unexpected fields do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"name":"x","fields":[],"targets":[],"template":{}} this reports missingProperty for
    // onAllCompanies, the first absent required key in argument order.
    return ApiCreateObjectRequest(
        fields = fields ?: throw Util.missingProperty("fields", "fields", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        onAllCompanies =
            onAllCompanies ?: throw Util.missingProperty("onAllCompanies", "on_all_companies",
                reader),
        targets = targets ?: throw Util.missingProperty("targets", "targets", reader),
        template = template ?: throw Util.missingProperty("template", "template", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiCreateObjectRequest?) {
    // Writing a null request throws; wrap the adapter in nullSafe() to emit JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fields")
    listOfBaseFieldModelOfNullableAnyAdapter.toJson(writer, value_.fields)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("on_all_companies")
    booleanAdapter.toJson(writer, value_.onAllCompanies)
    writer.name("targets")
    // targets is written with the same list adapter as fields, so each BaseFieldModel entry is
    // encoded the same way in either list.
    listOfBaseFieldModelOfNullableAnyAdapter.toJson(writer, value_.targets)
    writer.name("template")
    apiObjectTemplateAdapter.toJson(writer, value_.template)
    writer.endObject()
  }
}
