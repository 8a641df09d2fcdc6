/*
 * Converts AuthDataRequest to and from a JSON object. fromJson matches keys by index against
 * options, collects values in locals and records in mask0 whether device_eui appeared, then builds
 * the object either directly or through the reflective defaults constructor cached in
 * constructorRef; toJson writes all four keys in a fixed order.
 */
package net.lanlatia.odinn.login.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNUSED_EXPRESSION", "UnusedImport")
class AuthDataRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthDataRequest>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username",
      "password", "device_token", "device_eui")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "deviceToken")

  @Volatile
  private var constructorRef: Constructor<AuthDataRequest>? = null

  /**
   * 37 is the result's length: 21 prefix characters, 15 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AuthDataRequest").append(')') }

  override fun fromJson(reader: JsonReader): AuthDataRequest {
    var username: String? = null
    var password: String? = null
    var deviceToken: String? = null
    var deviceEui: String? = null
    // Starts with every bit set; bit 3 (value 8) stands for deviceEui, the fourth parameter, and
    // stays set while the key is absent so the constructor uses its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails here, while a key that never appears
        // fails later with missingProperty.
        0 -> username = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("username", "username", reader)
        1 -> password = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("password", "password", reader)
        2 -> deviceToken = nullableStringAdapter.fromJson(reader)
        3 -> {
          deviceEui = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with device_eui present, -1 and 0xfffffff7 gives 0xfffffff7, so the direct branch
    // runs; without it mask0 stays -1 and the reflective path applies the default.
    return if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      AuthDataRequest(
        username = username ?: throw Util.missingProperty("username", "username", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader),
        deviceToken = deviceToken,
        deviceEui = deviceEui
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<AuthDataRequest> = this.constructorRef ?:
          AuthDataRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          username ?: throw Util.missingProperty("username", "username", reader),
          password ?: throw Util.missingProperty("password", "password", reader),
          deviceToken,
          deviceEui,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AuthDataRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("device_token")
    nullableStringAdapter.toJson(writer, value_.deviceToken)
    writer.name("device_eui")
    nullableStringAdapter.toJson(writer, value_.deviceEui)
    writer.endObject()
  }
}
