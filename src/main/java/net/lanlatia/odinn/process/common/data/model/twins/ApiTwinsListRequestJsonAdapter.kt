/*
 * Converts ApiTwinsListRequest to and from a JSON object with a single boolean key, template.
 * fromJson matches keys by index against a fixed option list, skips unknown keys, and records in a
 * bit mask which constructor arguments were read. If template was absent, it builds the object
 * through Kotlin's default-argument constructor, found by reflection, so the declared default of
 * false applies. toJson writes the template key for any non-null value.
 */
package net.lanlatia.odinn.process.common.data.model.twins

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
    "UNCHECKED_CAST",
    "RedundantVisibilityModifier",
    "DEPRECATION",
    "UNUSED_ANONYMOUS_PARAMETER",
    "ClassName",
    "REDUNDANT_PROJECTION",
    "RedundantExplicitType",
    "LocalVariableName",
    "RedundantVisibilityModifier",
)
public class ApiTwinsListRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiTwinsListRequest>() {
  /**
   * Index 0 here is the branch that fromJson's when handles; any new key must get a matching
   * branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("template")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "template")

  /**
   * Cached after the first reflective lookup so later parses without template skip
   * getDeclaredConstructor; volatile so other threads see the cached value.
   */
  @Volatile
  private var constructorRef: Constructor<ApiTwinsListRequest>? = null

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ApiTwinsListRequest").append(')')
  }

  public override fun fromJson(reader: JsonReader): ApiTwinsListRequest {
    var template_: Boolean? = false
    // Bit 0 set means template has not been read yet; -1 starts with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for template throws rather than falling back to the default.
          template_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("template", "template", reader)
          // Clearing bit 0 turns -1 into 0xfffffffe, which the check below treats as template
          // supplied.
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Taken only when template appeared in the input, so the primary constructor can be called
    // directly.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters are present
      ApiTwinsListRequest(
          template = template_!!
      )
    } else {
      // Kotlin's default-argument constructor takes the boolean, the mask and a marker parameter,
      // and replaces each argument whose mask bit is still set with its declared default.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiTwinsListRequest> = this.constructorRef ?:
          ApiTwinsListRequest::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // Here mask0 is still -1, so the false held in template_ is ignored and the class default is
      // used instead.
      localConstructor.newInstance(
          template_,
          mask0,
          null
      )
    }
  }

  /**
   * Null values are rejected here; callers that need to write null must wrap the adapter with
   * nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: ApiTwinsListRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("template")
    booleanAdapter.toJson(writer, value_.template)
    writer.endObject()
  }
}
