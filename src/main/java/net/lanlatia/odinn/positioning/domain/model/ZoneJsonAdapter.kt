/*
 * Converts Zone to and from JSON objects with Moshi, handing each field to an adapter fetched once
 * from the Moshi instance when the adapter is built. fromJson reads fields in any order into
 * nullable locals. It records in a bitmask which of the four defaulted parameters (id,
 * allowedDuties, deniedDuties, constraintText) appeared. It then calls the plain constructor when
 * all four did, and otherwise a cached reflective constructor that fills in the rest. toJson
 * writes every field back out in one fixed order.
 */
package net.lanlatia.odinn.positioning.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import net.lanlatia.odinn.users.data.model.ApiDuty
import java.lang.reflect.Constructor
import java.util.UUID

class ZoneJsonAdapter(moshi: Moshi) : JsonAdapter<Zone>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson depend on this order; inserting or reordering a name shifts every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "spaceId",
      "description", "x0", "y0", "x1", "y1", "color", "isWifiAvailable", "allowedDuties",
      "deniedDuties", "constraintText")

  /**
   * One adapter serves every field of its type: stringAdapter covers name, spaceId, description,
   * color and constraintText, and floatAdapter covers all four coordinates.
   */
  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter<UUID>(UUID::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  /**
   * Looked up by the primitive type, matching the primitive float parameters that the reflective
   * constructor lookup in fromJson also declares.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.javaPrimitiveType,
      emptySet(), "x0")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "isWifiAvailable")

  /**
   * Unlike the other fields, a JSON null for either list is stored as is and still clears its
   * presence bit, so an explicit null replaces the constructor's default instead of triggering it.
   */
  private val nullableListOfApiDutyAdapter: JsonAdapter<List<ApiDuty>?> =
      moshi.adapter<List<ApiDuty>?>(Types.newParameterizedType(List::class.java, ApiDuty::class.java),
      emptySet(), "allowedDuties")

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Zone").append(')') }

  /**
   * Caches the reflective constructor; volatile so a lookup done on one thread is visible to
   * others, and concurrent first calls at worst repeat the lookup and store an equivalent object.
   */
  @Volatile
  private var constructorRef: Constructor<Zone>? = null

  override fun fromJson(reader: JsonReader): Zone {
    var id: UUID? = null
    var name: String? = null
    var spaceId: String? = null
    var description: String? = null
    var x0: Float? = null
    var y0: Float? = null
    var x1: Float? = null
    var y1: Float? = null
    var color: String? = null
    var isWifiAvailable: Boolean? = null
    var allowedDuties: List<ApiDuty>? = null
    var deniedDuties: List<ApiDuty>? = null
    var constraintText: String? = null
    // Starts with every bit set. Each defaulted parameter that is read clears its own bit (0x1 id,
    // 0x400 allowedDuties, 0x800 deniedDuties, 0x1000 constraintText), so a bit still set means
    // use the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value. Required fields set no bit because they have
      // no defaults; their absence is checked only after the object ends.
      when (reader.selectName(options)) {
        0 -> {
          id = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // Bit 0 is cleared only after a non-null UUID is stored, so the later cast of id is
          // reached only with a real value.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> spaceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spaceId",
            "spaceId", reader)
        3 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        4 -> x0 = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x0", "x0", reader)
        5 -> y0 = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y0", "y0", reader)
        6 -> x1 = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x1", "x1", reader)
        7 -> y1 = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y1", "y1", reader)
        8 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
            reader)
        9 -> isWifiAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isWifiAvailable", "isWifiAvailable", reader)
        10 -> {
          allowedDuties = nullableListOfApiDutyAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          deniedDuties = nullableListOfApiDutyAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          constraintText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("constraintText", "constraintText", reader)
          mask0 = mask0 and 0x1000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe3fe is -1 with exactly the four presence bits cleared, so equality means all
    // defaulted parameters were read. Example: if constraintText was absent the mask is
    // 0xfffff3fe, this test fails and the reflective path supplies its default.
    if (mask0 == 0xffffe3fe.toInt()) {
      // All parameters with defaults are provided, evaluate the constructor directly.
      @Suppress("UNCHECKED_CAST")
      return Zone(
        id = id as UUID,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        spaceId = spaceId ?: throw Util.missingProperty("spaceId", "spaceId", reader),
        description = description ?: throw Util.missingProperty("description", "description", reader),
        x0 = x0 ?: throw Util.missingProperty("x0", "x0", reader),
        y0 = y0 ?: throw Util.missingProperty("y0", "y0", reader),
        x1 = x1 ?: throw Util.missingProperty("x1", "x1", reader),
        y1 = y1 ?: throw Util.missingProperty("y1", "y1", reader),
        color = color ?: throw Util.missingProperty("color", "color", reader),
        isWifiAvailable = isWifiAvailable ?: throw Util.missingProperty("isWifiAvailable", "isWifiAvailable", reader),
        allowedDuties = allowedDuties,
        deniedDuties = deniedDuties,
        constraintText = constraintText as String,
      )
    }

    // Reflectively fetch the constructor and bind to the args array.
    val localConstructor: Constructor<Zone> = this.constructorRef ?:
        Zone::class.java.getDeclaredConstructor(UUID::class.java, String::class.java,
        String::class.java, String::class.java, Float::class.javaPrimitiveType,
        Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
        Float::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
        List::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing mask and null marker are the extra parameters Kotlin adds to a constructor with
    // default arguments. For each set bit the constructor ignores the passed value, which may be
    // null, and evaluates that parameter's default. Required fields are checked in declaration
    // order, so the first missing one is reported.
    return localConstructor.newInstance(
        id,
        name ?: throw Util.missingProperty("name", "name", reader),
        spaceId ?: throw Util.missingProperty("spaceId", "spaceId", reader),
        description ?: throw Util.missingProperty("description", "description", reader),
        x0 ?: throw Util.missingProperty("x0", "x0", reader),
        y0 ?: throw Util.missingProperty("y0", "y0", reader),
        x1 ?: throw Util.missingProperty("x1", "x1", reader),
        y1 ?: throw Util.missingProperty("y1", "y1", reader),
        color ?: throw Util.missingProperty("color", "color", reader),
        isWifiAvailable ?: throw Util.missingProperty("isWifiAvailable", "isWifiAvailable", reader),
        allowedDuties,
        deniedDuties,
        constraintText,
        mask0,
        null // DefaultConstructorMarker
    )
  }

  /**
   * Writes every property, including both lists, so output always has all thirteen names in this
   * order, whatever order fromJson accepted. A null Zone throws; callers that need null must wrap
   * the adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: Zone?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.uUIDAdapter.toJson(writer, value_.id)
    writer.name("name")
    this.stringAdapter.toJson(writer, value_.name)
    writer.name("spaceId")
    this.stringAdapter.toJson(writer, value_.spaceId)
    writer.name("description")
    this.stringAdapter.toJson(writer, value_.description)
    writer.name("x0")
    this.floatAdapter.toJson(writer, value_.x0)
    writer.name("y0")
    this.floatAdapter.toJson(writer, value_.y0)
    writer.name("x1")
    this.floatAdapter.toJson(writer, value_.x1)
    writer.name("y1")
    this.floatAdapter.toJson(writer, value_.y1)
    writer.name("color")
    this.stringAdapter.toJson(writer, value_.color)
    writer.name("isWifiAvailable")
    this.booleanAdapter.toJson(writer, value_.isWifiAvailable)
    writer.name("allowedDuties")
    this.nullableListOfApiDutyAdapter.toJson(writer, value_.allowedDuties)
    writer.name("deniedDuties")
    this.nullableListOfApiDutyAdapter.toJson(writer, value_.deniedDuties)
    writer.name("constraintText")
    this.stringAdapter.toJson(writer, value_.constraintText)
    writer.endObject()
  }
}
