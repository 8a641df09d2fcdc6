/*
 * Converts ApiConfirmation objects to and from JSON objects with snake_case keys, using Moshi. The
 * class looks up one delegate adapter per value type and shares it among every property of that
 * type. fromJson reads the object in one pass: it matches each key against a fixed option table,
 * stores the decoded value in a local variable, and builds the ApiConfirmation once the whole
 * object has been read. toJson writes the same keys back in the order of that table.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiConfirmationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiConfirmation>() {
  /**
   * The position of each key here is the index that selectName returns and that fromJson's when
   * branches on, from author_id at 0 to ml_model_url at 28. A key added or moved here must get a
   * matching branch, or its value goes to the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author_id", "company_id",
      "confirmation_type_id", "confirmed_at", "confirmed_by_id", "created_at", "data", "id",
      "is_quantifiable", "max_delay", "max_duration", "min_delay", "min_duration", "object_id",
      "order", "params", "parent_id", "quantifiable_objects_field_key",
      "quantifiable_current_value", "quantifiable_target_value", "root_id", "string_value",
      "updated_at", "is_ml_used", "ml_model_id", "ml_weight_id", "ml_class", "ml_weight",
      "ml_model_url")

  /**
   * Shared by the two required Int properties, authorId and order. A JSON null for either is
   * turned into an exception by fromJson.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "authorId")

  /**
   * Serves the six required String properties: companyId, confirmationTypeId, createdAt, id,
   * rootId and updatedAt.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "companyId")

  /**
   * Reads values of whatever JSON shape appears, such as objects, arrays, numbers or null. This
   * lets loosely typed properties like data and params hold any structure the server sends.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "confirmedAt")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isQuantifiable")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "objectId")

  /**
   * javaObjectType asks for boxed Float, so null is allowed. Both quantifiableCurrentValue and
   * mlWeight use this adapter.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "quantifiableCurrentValue")

  /**
   * Boxed Boolean, so isMlUsed can be null or absent, unlike isQuantifiable.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isMlUsed")

  /**
   * The capacity fits the result exactly: "GeneratedJsonAdapter(" has 21 characters,
   * "ApiConfirmation" has 15 and ")" has 1, for 37 in all.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiConfirmation").append(')')
  }

  /**
   * Required properties can fail in two ways. An explicit JSON null fails at once with
   * unexpectedNull while the key is read. A key that never appears fails with missingProperty only
   * after the whole object has been consumed. If a key appears twice, the later value replaces the
   * earlier one.
   */
  public override fun fromJson(reader: JsonReader): ApiConfirmation {
    var authorId: Int? = null
    var companyId: String? = null
    var confirmationTypeId: String? = null
    var confirmedAt: Any? = null
    var confirmedById: Any? = null
    var createdAt: String? = null
    var `data`: Any? = null
    var id: String? = null
    var isQuantifiable: Boolean? = null
    var maxDelay: Any? = null
    var maxDuration: Any? = null
    var minDelay: Any? = null
    var minDuration: Any? = null
    var objectId: String? = null
    var order: Int? = null
    var params: Any? = null
    var parentId: Any? = null
    var quantifiableObjectsFieldKey: Any? = null
    var quantifiableCurrentValue: Float? = null
    var quantifiableTargetValue: String? = null
    var rootId: String? = null
    var stringValue: Any? = null
    var updatedAt: String? = null
    var isMlUsed: Boolean? = null
    var mlModelId: String? = null
    var mlWeightId: String? = null
    var mlClass: String? = null
    var mlWeight: Float? = null
    var mlModelUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, "author_id": null throws here, naming both authorId and author_id. A
        // payload that simply omits author_id passes this loop and fails later, in the constructor
        // call.
        0 -> authorId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorId",
            "author_id", reader)
        1 -> companyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("companyId",
            "company_id", reader)
        2 -> confirmationTypeId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("confirmationTypeId", "confirmation_type_id", reader)
        // Nullable properties treat a JSON null and an absent key the same way: both leave the
        // local variable null.
        3 -> confirmedAt = nullableAnyAdapter.fromJson(reader)
        4 -> confirmedById = nullableAnyAdapter.fromJson(reader)
        5 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "created_at", reader)
        6 -> `data` = nullableAnyAdapter.fromJson(reader)
        7 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        8 -> isQuantifiable = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isQuantifiable", "is_quantifiable", reader)
        9 -> maxDelay = nullableAnyAdapter.fromJson(reader)
        10 -> maxDuration = nullableAnyAdapter.fromJson(reader)
        11 -> minDelay = nullableAnyAdapter.fromJson(reader)
        12 -> minDuration = nullableAnyAdapter.fromJson(reader)
        13 -> objectId = nullableStringAdapter.fromJson(reader)
        14 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order",
            reader)
        15 -> params = nullableAnyAdapter.fromJson(reader)
        16 -> parentId = nullableAnyAdapter.fromJson(reader)
        17 -> quantifiableObjectsFieldKey = nullableAnyAdapter.fromJson(reader)
        18 -> quantifiableCurrentValue = nullableFloatAdapter.fromJson(reader)
        // quantifiableTargetValue is read as a String, while quantifiableCurrentValue, the branch
        // above, is read as a Float.
        19 -> quantifiableTargetValue = nullableStringAdapter.fromJson(reader)
        20 -> rootId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rootId",
            "root_id", reader)
        21 -> stringValue = nullableAnyAdapter.fromJson(reader)
        22 -> updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
            "updated_at", reader)
        // The ML fields are all optional, so a payload from before they existed still decodes,
        // with each of them null.
        23 -> isMlUsed = nullableBooleanAdapter.fromJson(reader)
        24 -> mlModelId = nullableStringAdapter.fromJson(reader)
        25 -> mlWeightId = nullableStringAdapter.fromJson(reader)
        26 -> mlClass = nullableStringAdapter.fromJson(reader)
        27 -> mlWeight = nullableFloatAdapter.fromJson(reader)
        28 -> mlModelUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well as the name. Otherwise the reader would still be
          // positioned on the unknown key's value when the loop asks for the next name.
          reader.skipValue()
        }
      }
    }
    // The object has to be closed before the ApiConfirmation is built, so the reader ends up just
    // past this object even when construction succeeds.
    reader.endObject()
    // Here every required local is checked again, to catch keys that were absent. Nullable
    // properties are passed on unchanged.
    return ApiConfirmation(
        authorId = authorId ?: throw Util.missingProperty("authorId", "author_id", reader),
        companyId = companyId ?: throw Util.missingProperty("companyId", "company_id", reader),
        confirmationTypeId = confirmationTypeId ?:
            throw Util.missingProperty("confirmationTypeId", "confirmation_type_id", reader),
        confirmedAt = confirmedAt,
        confirmedById = confirmedById,
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
        `data` = `data`,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        isQuantifiable = isQuantifiable ?: throw Util.missingProperty("isQuantifiable",
            "is_quantifiable", reader),
        maxDelay = maxDelay,
        maxDuration = maxDuration,
        minDelay = minDelay,
        minDuration = minDuration,
        objectId = objectId,
        order = order ?: throw Util.missingProperty("order", "order", reader),
        params = params,
        parentId = parentId,
        quantifiableObjectsFieldKey = quantifiableObjectsFieldKey,
        quantifiableCurrentValue = quantifiableCurrentValue,
        quantifiableTargetValue = quantifiableTargetValue,
        rootId = rootId ?: throw Util.missingProperty("rootId", "root_id", reader),
        stringValue = stringValue,
        updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
        isMlUsed = isMlUsed,
        mlModelId = mlModelId,
        mlWeightId = mlWeightId,
        mlClass = mlClass,
        mlWeight = mlWeight,
        mlModelUrl = mlModelUrl,
        )
  }

  /**
   * Writes every key in the same order as the options table. Whether keys with null values appear
   * in the output depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: ApiConfirmation?): Unit {
    // This adapter writes only non-null values, so a null root value is rejected here instead of
    // being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("author_id")
    intAdapter.toJson(writer, value_.authorId)
    writer.name("company_id")
    stringAdapter.toJson(writer, value_.companyId)
    writer.name("confirmation_type_id")
    stringAdapter.toJson(writer, value_.confirmationTypeId)
    writer.name("confirmed_at")
    nullableAnyAdapter.toJson(writer, value_.confirmedAt)
    writer.name("confirmed_by_id")
    nullableAnyAdapter.toJson(writer, value_.confirmedById)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.name("data")
    nullableAnyAdapter.toJson(writer, value_.`data`)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("is_quantifiable")
    booleanAdapter.toJson(writer, value_.isQuantifiable)
    writer.name("max_delay")
    nullableAnyAdapter.toJson(writer, value_.maxDelay)
    writer.name("max_duration")
    nullableAnyAdapter.toJson(writer, value_.maxDuration)
    writer.name("min_delay")
    nullableAnyAdapter.toJson(writer, value_.minDelay)
    writer.name("min_duration")
    nullableAnyAdapter.toJson(writer, value_.minDuration)
    writer.name("object_id")
    nullableStringAdapter.toJson(writer, value_.objectId)
    writer.name("order")
    intAdapter.toJson(writer, value_.order)
    writer.name("params")
    nullableAnyAdapter.toJson(writer, value_.params)
    writer.name("parent_id")
    nullableAnyAdapter.toJson(writer, value_.parentId)
    writer.name("quantifiable_objects_field_key")
    nullableAnyAdapter.toJson(writer, value_.quantifiableObjectsFieldKey)
    writer.name("quantifiable_current_value")
    // A Float is written as a JSON number, so the round trip through fromJson yields the same
    // Float.
    nullableFloatAdapter.toJson(writer, value_.quantifiableCurrentValue)
    writer.name("quantifiable_target_value")
    nullableStringAdapter.toJson(writer, value_.quantifiableTargetValue)
    writer.name("root_id")
    stringAdapter.toJson(writer, value_.rootId)
    writer.name("string_value")
    nullableAnyAdapter.toJson(writer, value_.stringValue)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value_.updatedAt)
    writer.name("is_ml_used")
    // Writing the ML keys last mirrors their position at the end of the options table. A reader
    // that stops early therefore still sees every older key first.
    nullableBooleanAdapter.toJson(writer, value_.isMlUsed)
    writer.name("ml_model_id")
    nullableStringAdapter.toJson(writer, value_.mlModelId)
    writer.name("ml_weight_id")
    nullableStringAdapter.toJson(writer, value_.mlWeightId)
    writer.name("ml_class")
    nullableStringAdapter.toJson(writer, value_.mlClass)
    writer.name("ml_weight")
    nullableFloatAdapter.toJson(writer, value_.mlWeight)
    writer.name("ml_model_url")
    nullableStringAdapter.toJson(writer, value_.mlModelUrl)
    // Closes the object opened by beginObject. Every name above must have been followed by exactly
    // one value, or the writer rejects this call.
    writer.endObject()
  }
}
