/*
 * Moshi adapter that reads and writes ApiCompany by hand. fromJson matches keys against a fixed
 * option list and requires id and name. It records in a bitmask which of the defaulted phone and
 * notes keys appeared. That mask chooses between the plain constructor and Kotlin's synthetic
 * defaults constructor, which is found once by reflection and cached. toJson writes all four
 * fields in a fixed order.
 */
package net.lanlatia.odinn.users.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.UUID

public class ApiCompanyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiCompany>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "phone", "notes")

  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "phone")

  @Volatile
  private var constructorRef: Constructor<ApiCompany>? = null

  override fun toString(): String {
    val sb = StringBuilder(32)
    sb.append("GeneratedJsonAdapter(").append("ApiCompany").append(')')
    return sb.toString()
  }

  override fun fromJson(reader: JsonReader): ApiCompany {
    var id: UUID? = null
    var name: String? = null
    var phone: Any? = null
    var notes: Any? = null
    // All bits set means every defaulted parameter still takes its default; bit 2 is phone and bit
    // 3 is notes, matching their parameter positions.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values rather than failing the read.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null for a required key fails here, while an absent key fails only after
          // the object ends.
          id = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        2 -> {
          phone = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          notes = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // When both keys were seen, bits 2 and 3 are clear: -1 and 0xfffffffb and 0xfffffff7 gives
    // 0xfffffff3.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiCompany(
          id = id?: throw Util.missingProperty("id", "id", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          phone = phone,
          notes = notes
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor = this.constructorRef ?:
        ApiCompany::class.java.getDeclaredConstructor(UUID::class.java, String::class.java,
            Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // With only phone present, the mask is 0xfffffffb, so bit 3 stays set and notes takes its
    // default of null; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        name ?: throw Util.missingProperty("name", "name", reader),
        phone,
        notes,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiCompany?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    uUIDAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("phone")
    nullableAnyAdapter.toJson(writer, value_.phone)
    writer.name("notes")
    nullableAnyAdapter.toJson(writer, value_.notes)
    writer.endObject()
  }
}
