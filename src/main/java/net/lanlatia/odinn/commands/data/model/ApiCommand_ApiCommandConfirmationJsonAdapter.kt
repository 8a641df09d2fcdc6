/*
 * Converts ApiCommand.ApiCommandConfirmation to and from JSON with Moshi. It maps snake_case keys
 * to properties and hands each value to a per-type adapter fetched from the Moshi instance once,
 * at construction. fromJson reads keys in any order into locals and records in a bitmask which
 * defaulted properties were present. It then builds the object with a direct constructor call, or,
 * when any defaulted property was absent, through a reflectively found constructor that takes that
 * mask. toJson writes every property back under the same keys in one fixed order, and nested
 * children pass through Moshi's list adapter for this same type.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.UUID
import net.lanlatia.odinn.templates.data.model.ConfirmationType

class ApiCommand_ApiCommandConfirmationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiCommand.ApiCommandConfirmation>() {
  /**
   * The position of each key here is the index selectName returns, so it must stay aligned with
   * the when branches in fromJson. Note the key ml_class_count, which feeds mlClassesCount.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "confirmation_type_id",
      "confirmed_at", "object_id", "is_ml_used", "string_value", "quantifiable_current_value",
      "quantifiable_target_value", "params", "children", "ml_model_id", "ml_weight_id",
      "ml_class_index", "ml_class", "ml_weight", "ml_model_url", "ml_class_count")

  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  /**
   * Non-nullable, like uUIDAdapter: a JSON null for confirmation_type_id throws instead of
   * yielding null.
   */
  private val confirmationTypeAdapter: JsonAdapter<ConfirmationType> =
      moshi.adapter(ConfirmationType::class.java, emptySet(), "confirmationTypeId")

  /**
   * One adapter per value type is shared by all properties of that type, so this one reads and
   * writes every nullable string property, not only confirmedAt.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "confirmedAt")

  private val nullableUUIDAdapter: JsonAdapter<UUID?> = moshi.adapter(UUID::class.java, emptySet(),
      "objectId")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isMlUsed")

  private val nullableListOfDeviceParamAdapter:
      JsonAdapter<List<ApiCommand.ApiCommandConfirmation.DeviceParam>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiCommand.ApiCommandConfirmation.DeviceParam::class.java), emptySet(), "params")

  private val listOfApiCommandConfirmationAdapter:
      JsonAdapter<List<ApiCommand.ApiCommandConfirmation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiCommand.ApiCommandConfirmation::class.java), emptySet(), "children")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "mlClassIndex")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "mlWeight")

  /**
   * Starts null and is filled on the first defaults-path call, then reused. Volatile makes a
   * constructor stored by one thread visible to others; concurrent first calls may each look it
   * up.
   */
  @Volatile
  private var constructorRef: Constructor<ApiCommand.ApiCommandConfirmation>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApiCommand.ApiCommandConfirmation)"

  override fun fromJson(reader: JsonReader): ApiCommand.ApiCommandConfirmation {
    var id: UUID? = null
    var confirmationTypeId: ConfirmationType? = null
    var confirmedAt: String? = null
    var objectId: UUID? = null
    var isMlUsed: Boolean? = null
    var stringValue: String? = null
    var quantifiableCurrentValue: String? = null
    var quantifiableTargetValue: String? = null
    var params: List<ApiCommand.ApiCommandConfirmation.DeviceParam>? = null
    var children: List<ApiCommand.ApiCommandConfirmation>? = null
    var mlModelId: String? = null
    var mlWeightId: String? = null
    var mlClassIndex: Int? = null
    var mlClass: String? = null
    var mlWeight: Float? = null
    var mlModelUrl: String? = null
    var mlClassesCount: Int? = null
    // Starts with every bit set. Each defaulted property clears the bit equal to its constructor
    // position when its key is read: objectId is position 3, so 0xfffffff7 clears bit 3, and
    // mlClassesCount is position 16 (0xfffeffff). A bit still set later means the constructor
    // default should be used.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id
          id = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          // confirmationTypeId
          confirmationTypeId = confirmationTypeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("confirmationTypeId", "confirmation_type_id", reader)
        }
        // No bit is cleared because confirmedAt has no default: an absent key simply leaves null.
        2 -> {
          // confirmedAt
          confirmedAt = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          // objectId
          objectId = nullableUUIDAdapter.fromJson(reader)
          // The bit is cleared even when the value read is JSON null, so an explicit null replaces
          // the default with null, unlike an absent key.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // isMlUsed
          isMlUsed = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // stringValue
          stringValue = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // quantifiableCurrentValue
          quantifiableCurrentValue = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // quantifiableTargetValue
          quantifiableTargetValue = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          // params
          params = nullableListOfDeviceParamAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          // children
          children = listOfApiCommandConfirmationAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("children", "children", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // mlModelId
          mlModelId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          // mlWeightId
          mlWeightId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          // mlClassIndex
          mlClassIndex = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          // mlClass
          mlClass = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          // mlWeight
          mlWeight = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          // mlModelUrl
          mlModelUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          // mlClassesCount
          mlClassesCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffe0007 has bits 3 through 16 cleared and bits 0–2 (id, confirmationTypeId, confirmedAt,
    // which take no defaults) and 17–31 set, so it matches only when every defaulted key was seen.
    // Example: if only is_ml_used is absent, bit 4 stays set, mask0 is 0xfffe0017, and the else
    // branch runs.
    if (mask0 == 0xfffe0007.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiCommand.ApiCommandConfirmation(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          confirmationTypeId = confirmationTypeId ?: throw
              Util.missingProperty("confirmationTypeId", "confirmation_type_id", reader),
          confirmedAt = confirmedAt,
          objectId = objectId,
          isMlUsed = isMlUsed,
          stringValue = stringValue,
          quantifiableCurrentValue = quantifiableCurrentValue,
          quantifiableTargetValue = quantifiableTargetValue,
          params = params,
          children = children!!,
          mlModelId = mlModelId,
          mlWeightId = mlWeightId,
          mlClassIndex = mlClassIndex,
          mlClass = mlClass,
          mlWeight = mlWeight,
          mlModelUrl = mlModelUrl,
          mlClassesCount = mlClassesCount
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiCommand.ApiCommandConfirmation> =
          this.constructorRef ?: ApiCommand.ApiCommandConfirmation::class.java.getDeclaredConstructor(UUID::class.java,
              ConfirmationType::class.java, String::class.java, UUID::class.java,
              Boolean::class.javaObjectType, String::class.java, String::class.java, String::class.java,
              List::class.java, List::class.java, String::class.java, String::class.java,
              Int::class.javaObjectType, String::class.java, Float::class.javaObjectType,
              String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The parameter types above must match the class's constructor order, followed by the Int
      // mask and the marker. Set bits in mask0 make that constructor ignore the passed value and
      // use the default. This is why children may be passed as null here when the key was absent.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          confirmationTypeId ?: throw Util.missingProperty("confirmationTypeId", "confirmation_type_id", reader),
          confirmedAt,
          objectId,
          isMlUsed,
          stringValue,
          quantifiableCurrentValue,
          quantifiableTargetValue,
          params,
          children,
          mlModelId,
          mlWeightId,
          mlClassIndex,
          mlClass,
          mlWeight,
          mlModelUrl,
          mlClassesCount,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Throws on a null value rather than writing JSON null. Callers must wrap the adapter with
   * nullSafe for that.
   */
  override fun toJson(writer: JsonWriter, value_: ApiCommand.ApiCommandConfirmation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in the same order as options. Whether a name whose value is null actually
    // appears depends on the writer's serializeNulls setting.
    writer.name("id")
    uUIDAdapter.toJson(writer, value_.id)
    writer.name("confirmation_type_id")
    confirmationTypeAdapter.toJson(writer, value_.confirmationTypeId)
    writer.name("confirmed_at")
    nullableStringAdapter.toJson(writer, value_.confirmedAt)
    writer.name("object_id")
    nullableUUIDAdapter.toJson(writer, value_.objectId)
    writer.name("is_ml_used")
    nullableBooleanAdapter.toJson(writer, value_.isMlUsed)
    writer.name("string_value")
    nullableStringAdapter.toJson(writer, value_.stringValue)
    writer.name("quantifiable_current_value")
    nullableStringAdapter.toJson(writer, value_.quantifiableCurrentValue)
    writer.name("quantifiable_target_value")
    nullableStringAdapter.toJson(writer, value_.quantifiableTargetValue)
    writer.name("params")
    nullableListOfDeviceParamAdapter.toJson(writer, value_.params)
    writer.name("children")
    // Each nested confirmation is written by Moshi's list adapter, which delegates back to an
    // adapter for this same type. Output depth therefore follows the depth of the children tree.
    listOfApiCommandConfirmationAdapter.toJson(writer, value_.children)
    writer.name("ml_model_id")
    nullableStringAdapter.toJson(writer, value_.mlModelId)
    writer.name("ml_weight_id")
    nullableStringAdapter.toJson(writer, value_.mlWeightId)
    writer.name("ml_class_index")
    nullableIntAdapter.toJson(writer, value_.mlClassIndex)
    writer.name("ml_class")
    nullableStringAdapter.toJson(writer, value_.mlClass)
    writer.name("ml_weight")
    nullableFloatAdapter.toJson(writer, value_.mlWeight)
    writer.name("ml_model_url")
    nullableStringAdapter.toJson(writer, value_.mlModelUrl)
    // The key is ml_class_count even though the property is mlClassesCount. This matches the read
    // side so a written object reads back the same.
    writer.name("ml_class_count")
    nullableIntAdapter.toJson(writer, value_.mlClassesCount)
    writer.endObject()
  }
}
