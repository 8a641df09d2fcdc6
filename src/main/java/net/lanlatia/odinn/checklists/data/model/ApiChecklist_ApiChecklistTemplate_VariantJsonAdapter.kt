/*
 * Converts a checklist template variant between JSON objects and
 * ApiChecklist.ApiChecklistTemplate.Variant instances using Moshi. Reading walks the object once,
 * hands each known key to the nested adapter for its type, and records in a bitmask which optional
 * fields were seen. Afterwards it calls the constructor directly, or, if some were absent, a
 * cached reflective constructor that fills in Kotlin defaults. Writing emits all seven fields in a
 * fixed order. Two JSON keys differ from their property names: is_photo_required maps to
 * isPhotoRequired and ok_type maps to normType.
 */
package net.lanlatia.odinn.checklists.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.UUID
import net.lanlatia.odinn.checklists.data.model.ApiChecklist.ApiChecklistTemplate.Variant.Constraints
import net.lanlatia.odinn.checklists.data.model.ApiChecklist.ApiChecklistTemplate.Variant.Model
import net.lanlatia.odinn.checklists.data.model.ApiChecklist.NormConstraintType

/**
 * The generated JsonAdapter for [ApiChecklist.ApiChecklistTemplate.Variant].
 */
@Suppress("DEPRECATION", "unused")
class ApiChecklist_ApiChecklistTemplate_VariantJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiChecklist.ApiChecklistTemplate.Variant>() {
  /**
   * The order of these keys fixes the indexes that selectName returns below, so the when branches
   * and this list must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "model", "name", "type",
      "is_photo_required", "ok_type", "constraints")

  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  private val nullableModelAdapter: JsonAdapter<Model?> =
      moshi.adapter(Model::class.java, emptySet(), "model")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val itemTypeAdapter: JsonAdapter<ApiChecklist.ItemType> =
      moshi.adapter(ApiChecklist.ItemType::class.java, emptySet(), "type")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPhotoRequired")

  private val nullableNormConstraintTypeAdapter: JsonAdapter<NormConstraintType?> =
      moshi.adapter(NormConstraintType::class.java, emptySet(), "normType")

  private val nullableConstraintsAdapter: JsonAdapter<Constraints?> =
      moshi.adapter(Constraints::class.java, emptySet(), "constraints")

  /**
   * Holds the reflective constructor, looked up on the first read that lacks an optional field and
   * reused afterwards; two concurrent first reads may both look it up, which only repeats the same
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ApiChecklist.ApiChecklistTemplate.Variant>? = null

  override fun toString(): String =
      buildString(63) {
        append("GeneratedJsonAdapter(").append("ApiChecklist.ApiChecklistTemplate.Variant")
        append(')')
      }

  override fun fromJson(reader: JsonReader): ApiChecklist.ApiChecklistTemplate.Variant {
    var id: UUID? = null
    var model: Model? = null
    var name: String? = null
    var type: ApiChecklist.ItemType? = null
    var isPhotoRequired: Boolean? = null
    var normType: NormConstraintType? = null
    var constraints: Constraints? = null
    // Every bit starts at 1, meaning "use the default", and reading a key clears its bit, with bit
    // n matching constructor parameter n. id (bit 0) and type (bit 3) never have their bits
    // cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any key not listed there.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = uUIDAdapter.fromJson(reader)
          // A present but null id is rejected here, while a missing id is rejected later when the
          // object is built.
          if (id == null) throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          model = nullableModelAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null replaces the
          // default instead of falling back to it.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          type = itemTypeAdapter.fromJson(reader)
          if (type == null) throw Util.unexpectedNull("type", "type", reader)
        }
        4 -> {
          isPhotoRequired = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          normType = nullableNormConstraintTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          constraints = nullableConstraintsAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xffffff89 is -1 with bits 1, 2, 4, 5 and 6 cleared, meaning model, name, is_photo_required,
    // ok_type and constraints all appeared. If only constraints is missing, bit 6 stays set, the
    // mask is not equal, and the reflective path runs.
    if (mask0 == 0xffffff89.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiChecklist.ApiChecklistTemplate.Variant(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          model = model,
          name = name,
          type = type ?: throw Util.missingProperty("type", "type", reader),
          isPhotoRequired = isPhotoRequired,
          normType = normType,
          constraints = constraints
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, then copy in all values from the
      // mask.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ApiChecklist.ApiChecklistTemplate.Variant::class.java.getDeclaredConstructor(UUID::class.java, Model::class.java,
          String::class.java, ApiChecklist.ItemType::class.java, Boolean::class.javaObjectType,
          NormConstraintType::class.java, Constraints::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Kotlin's defaults constructor takes the mask and a marker after the declared parameters.
      // For every set bit it ignores the passed value, which is null here, and uses the declared
      // default.
      return localConstructor.newInstance(
          /* id = */ id ?: throw Util.missingProperty("id", "id", reader),
          /* model = */ model,
          /* name = */ name,
          /* type = */ type ?: throw Util.missingProperty("type", "type", reader),
          /* isPhotoRequired = */ isPhotoRequired,
          /* normType = */ normType,
          /* constraints = */ constraints,
          /* mask0 = */ mask0,
          /* DefaultConstructorMarker = */ null
      )
    }
  }

  /**
   * Accepts non-null values only; nullable call sites must wrap this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, `value_`: ApiChecklist.ApiChecklistTemplate.Variant?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    uUIDAdapter.toJson(writer, `value_`.id)
    writer.name("model")
    nullableModelAdapter.toJson(writer, `value_`.model)
    writer.name("name")
    nullableStringAdapter.toJson(writer, `value_`.name)
    writer.name("type")
    itemTypeAdapter.toJson(writer, `value_`.type)
    writer.name("is_photo_required")
    nullableBooleanAdapter.toJson(writer, `value_`.isPhotoRequired)
    // normType is written back under ok_type, the same key that is read at index 5.
    writer.name("ok_type")
    nullableNormConstraintTypeAdapter.toJson(writer, `value_`.normType)
    writer.name("constraints")
    nullableConstraintsAdapter.toJson(writer, `value_`.constraints)
    writer.endObject()
  }
}
