/*
 * Converts CodeAuthDataRequest to and from a JSON object, following the same pattern as the
 * AuthDataRequest adapter but with three keys. mask0 tracks whether device_eui was read, which
 * decides between the direct constructor and the cached reflective defaults constructor.
 */
package net.lanlatia.odinn.login.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNUSED_EXPRESSION", "UnusedImport")
class CodeAuthDataRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CodeAuthDataRequest>() {
  /**
   * Order sets selectName's indices: code 0, device_token 1, device_eui 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "device_token",
      "device_eui")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "deviceToken")

  @Volatile
  private var constructorRef: Constructor<CodeAuthDataRequest>? = null

  /**
   * 41 is the result's length: 21 prefix characters, 19 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CodeAuthDataRequest").append(')') }

  override fun fromJson(reader: JsonReader): CodeAuthDataRequest {
    var code: String? = null
    var deviceToken: String? = null
    var deviceEui: String? = null
    // Bit 2 (value 4) stands for deviceEui, the third parameter; a set bit tells the defaults
    // constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("code", "code", reader)
        // An absent or null device_token leaves the value null without error, as the property has
        // no default to fall back on.
        1 -> deviceToken = nullableStringAdapter.fromJson(reader)
        2 -> {
          deviceEui = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: JSON with only code leaves mask0 at -1, not 0xfffffffb, so the reflective
    // constructor sets deviceEui to its default null.
    return if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      CodeAuthDataRequest(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        deviceToken = deviceToken,
        deviceEui = deviceEui
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<CodeAuthDataRequest> = this.constructorRef ?:
          CodeAuthDataRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments match the five looked-up parameter types: the three properties, the int
      // mask, and null for the marker.
      localConstructor.newInstance(
          code ?: throw Util.missingProperty("code", "code", reader),
          deviceToken,
          deviceEui,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CodeAuthDataRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("device_token")
    nullableStringAdapter.toJson(writer, value_.deviceToken)
    writer.name("device_eui")
    nullableStringAdapter.toJson(writer, value_.deviceEui)
    writer.endObject()
  }
}
