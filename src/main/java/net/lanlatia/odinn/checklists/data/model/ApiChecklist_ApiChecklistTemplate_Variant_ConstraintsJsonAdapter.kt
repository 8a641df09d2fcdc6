/*
 * Converts variant constraints between JSON and Constraints objects: numeric max, min and step,
 * the values read from ok_to and ok_from, and a regex. All six fields are nullable and optional.
 * Reading records each key it sees in a bitmask, then uses the plain constructor if all six were
 * present and a cached reflective defaults constructor otherwise. The five doubles share one
 * nullable adapter, and the regex uses a string adapter. Writing outputs every field in the same
 * order as options.
 */
package net.lanlatia.odinn.checklists.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import net.lanlatia.odinn.checklists.data.model.ApiChecklist.ApiChecklistTemplate.Variant.Constraints

/**
 * The generated JsonAdapter for
 * [ApiChecklist.ApiChecklistTemplate.Variant.Constraints].
 */
@Suppress("DEPRECATION", "unused")
class ApiChecklist_ApiChecklistTemplate_Variant_ConstraintsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Constraints>() {
  /**
   * The index order must match the when branches: 0 max, 1 min, 2 regex, 3 step, 4 ok_to, 5
   * ok_from.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("max", "min", "regex", "step",
      "ok_to", "ok_from")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "max")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "regex")

  /**
   * Cached after the first lookup, so later reads with missing keys skip the reflective search.
   */
  @Volatile
  private var constructorRef: Constructor<Constraints>? = null

  override fun toString(): String =
      buildString(75) {
        append("GeneratedJsonAdapter(").append("ApiChecklist.ApiChecklistTemplate.Variant.Constraints")
        append(')')
      }

  override fun fromJson(reader: JsonReader): Constraints {
    var max: Double? = null
    var min: Double? = null
    var regex: String? = null
    var step: Double? = null
    var normTo: Double? = null
    var normFrom: Double? = null
    // Bits 0 to 5 stand for the six constructor parameters, and a set bit tells the defaults
    // constructor to use the declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key is dropped together with its whole value, nested objects included, so
          // extra fields do not fail parsing.
          reader.skipValue()
        }
        0 -> {
          max = nullableDoubleAdapter.fromJson(reader)
          // The bit is cleared even for JSON null, so "max": null yields null rather than the
          // default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          min = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          regex = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          step = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          normTo = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          normFrom = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with the low six bits cleared, which happens only when all six keys
    // appeared. An object with just max and min leaves the mask at 0xfffffffc and takes the
    // reflective path.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Constraints(
          max = max,
          min = min,
          regex = regex,
          step = step,
          normTo = normTo,
          normFrom = normFrom
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, then copy in all values from the
      // mask.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: Constraints::class.java.getDeclaredConstructor(Double::class.javaObjectType,
          Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Absent fields are passed as null but ignored, because their bits remain set.
      return localConstructor.newInstance(
          /* max = */ max,
          /* min = */ min,
          /* regex = */ regex,
          /* step = */ step,
          /* normTo = */ normTo,
          /* normFrom = */ normFrom,
          /* mask0 = */ mask0,
          /* DefaultConstructorMarker = */ null
      )
    }
  }

  /**
   * Throws for null, so callers that need nullable output must use nullSafe.
   */
  override fun toJson(writer: JsonWriter, `value_`: Constraints?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("max")
    nullableDoubleAdapter.toJson(writer, `value_`.max)
    writer.name("min")
    nullableDoubleAdapter.toJson(writer, `value_`.min)
    writer.name("regex")
    nullableStringAdapter.toJson(writer, `value_`.regex)
    writer.name("step")
    nullableDoubleAdapter.toJson(writer, `value_`.step)
    writer.name("ok_to")
    nullableDoubleAdapter.toJson(writer, `value_`.normTo)
    writer.name("ok_from")
    nullableDoubleAdapter.toJson(writer, `value_`.normFrom)
    writer.endObject()
  }
}
