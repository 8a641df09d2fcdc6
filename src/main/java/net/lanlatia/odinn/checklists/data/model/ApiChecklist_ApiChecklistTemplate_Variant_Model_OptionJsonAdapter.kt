/*
 * Moshi adapter that reads a JSON object with keys name, value and norm into an Option and writes
 * it back out. fromJson gathers the three fields into locals while walking the object, and a
 * bitmask records whether norm appeared; name and value must be present and non-null. When norm
 * was read, the primary constructor is called directly. Otherwise a reflective default-filling
 * constructor is looked up once, cached in constructorRef and called with the mask. toJson always
 * writes all three keys, including norm when it is null.
 */
package net.lanlatia.odinn.checklists.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ApiChecklist_ApiChecklistTemplate_Variant_Model_OptionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiChecklist.ApiChecklistTemplate.Variant.Model.Option>() {
  /**
   * The index of each key here is the number selectName returns in fromJson, so this order must
   * match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "value", "norm")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "value")

  private val nullableNormTypeAdapter: JsonAdapter<ApiChecklist.NormType?> =
      moshi.adapter(ApiChecklist.NormType::class.java, emptySet(), "norm")

  /**
   * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ApiChecklist.ApiChecklistTemplate.Variant.Model.Option>? =
      null

  public override fun toString(): String =
      StringBuilder(76).append("GeneratedJsonAdapter(").append("ApiChecklist.ApiChecklistTemplate.Variant.Model.Option").append(')').toString()

  public override fun fromJson(reader: JsonReader): ApiChecklist.ApiChecklistTemplate.Variant.Model.Option {
    var name: String? = null
    var value: Int? = null
    var norm: ApiChecklist.NormType? = null
    // All bits set means every defaultable parameter takes its default; bit 2 (value 4) stands for
    // norm.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("name", "name", reader)
        }
        1 -> {
          value = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
        }
        2 -> {
          norm = nullableNormTypeAdapter.fromJson(reader)
          // Clearing bit 2 marks norm as supplied, even when the JSON value is null.
          mask0 = mask0 and 4.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffb is -1 with only bit 2 cleared; for {"name":"a","value":3} the mask stays -1, so
    // the else branch runs.
    return if (mask0 == 0xfffffffb.toInt()) {
      ApiChecklist.ApiChecklistTemplate.Variant.Model.Option(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        value = value ?: throw Util.missingProperty("value__", "value", reader),
        norm = norm
      )
    } else {
      // "norm" was absent: use the synthetic constructor so its default value applies
      val localConstructor = constructorRef ?:
          ApiChecklist.ApiChecklistTemplate.Variant.Model.Option::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, ApiChecklist.NormType::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it }
      localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          value ?: throw Util.missingProperty("value__", "value", reader),
          norm,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter,
      value_: ApiChecklist.ApiChecklistTemplate.Variant.Model.Option?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("value")
    intAdapter.toJson(writer, value_.value)
    writer.name("norm")
    nullableNormTypeAdapter.toJson(writer, value_.norm)
    writer.endObject()
  }
}
