/*
 * Maps ApiChecklist.ApiChecklistTemplate to and from a JSON object with the keys "id", "name",
 * "is_full_required" and "variants", linking the snake_case key to the isFullRequired property.
 * One adapter per field type is resolved from Moshi at construction and reused on every read and
 * write. fromJson gathers the fields in any order and then requires id, is_full_required and
 * variants, while name may be null or absent. toJson writes the fields in that fixed order.
 */
package net.lanlatia.odinn.checklists.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.UUID

internal class ApiChecklist_ApiChecklistTemplateJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiChecklist.ApiChecklistTemplate>() {
  /**
   * Index order drives the when in fromJson: 0 is id, 1 is name, 2 is is_full_required and 3 is
   * variants. Adding a key means extending both this list and the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "is_full_required",
      "variants")

  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isFullRequired")

  private val listOfVariantAdapter: JsonAdapter<List<ApiChecklist.ApiChecklistTemplate.Variant>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiChecklist.ApiChecklistTemplate.Variant::class.java), emptySet(), "variants")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("ApiChecklist.ApiChecklistTemplate").append(')')
    }

  override fun fromJson(reader: JsonReader): ApiChecklist.ApiChecklistTemplate {
    var id: UUID? = null
    var name: String? = null
    var isFullRequired: Boolean? = null
    var variants: List<ApiChecklist.ApiChecklistTemplate.Variant>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          // There is no null check here, so a JSON null and a missing "name" key both leave name
          // as null, which the constructor accepts.
          name = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          // A JSON null fails here immediately. If the key is absent, the variable stays null and
          // the failure comes after the loop instead.
          isFullRequired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFullRequired", "is_full_required", reader)
        }
        3 -> {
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
    // For input such as {"id": ..., "variants": []}, the object is fully read and then the
    // isFullRequired check throws missingProperty, naming both the property and its JSON key.
    return ApiChecklist.ApiChecklistTemplate(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name,
        isFullRequired = isFullRequired ?: throw Util.missingProperty("isFullRequired",
            "is_full_required", reader),
        variants = variants ?: throw Util.missingProperty("variants", "variants", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiChecklist.ApiChecklistTemplate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    uUIDAdapter.toJson(writer, value_.id)
    writer.name("name")
    // Unlike the other three fields, name may be null. Whether a null name produces the key with a
    // JSON null or drops the key depends on the writer's null-serialization setting.
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("is_full_required")
    booleanAdapter.toJson(writer, value_.isFullRequired)
    writer.name("variants")
    listOfVariantAdapter.toJson(writer, value_.variants)
    writer.endObject()
  }
}
