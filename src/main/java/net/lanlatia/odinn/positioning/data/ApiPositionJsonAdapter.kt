/*
 * Reads and writes ApiPosition as a JSON object with the keys space_id, x, y, lat and long,
 * passing each value to an adapter obtained from the Moshi instance. fromJson collects the fields
 * into locals and records in a bit mask which of lat and long appeared. It then builds the object
 * either through the normal constructor or through a reflective constructor that accepts that
 * mask. toJson writes all five keys in a fixed order, and lat and long may be written as null.
 */
package net.lanlatia.odinn.positioning.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.UUID

@Suppress("UNCHECKED_CAST")
public class ApiPositionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiPosition>() {
  /**
   * Each name's position in this list is the index selectName returns, so the when branches 0 to 4
   * must follow the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("space_id", "x", "y", "lat", "long")

  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "spaceId")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "x")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "lat")

  @Volatile
  private var constructorRef: Constructor<ApiPosition>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ApiPosition").append(')')
  }

  public override fun fromJson(reader: JsonReader): ApiPosition {
    var spaceId: UUID? = null
    var x: Float? = null
    var y: Float? = null
    var lat: Double? = null
    var long: Double? = null
    // Starts with every bit set; each optional key that appears clears its bit, so an absent key
    // keeps its bit and takes the constructor default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          spaceId = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spaceId",
              "space_id", reader)
        }
        1 -> {
          x = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
        }
        2 -> {
          y = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
        }
        3 -> {
          lat = nullableDoubleAdapter.fromJson(reader)
          // lat was present: clear its default bit (bit 3)
          mask0 = mask0 and -9
        }
        4 -> {
          long = nullableDoubleAdapter.fromJson(reader)
          // long was present: clear its default bit (bit 4)
          mask0 = mask0 and -17
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bit 3 (8) and bit 4 (16) cleared is -25, so this branch runs only when both lat and
    // long appeared, even as JSON null.
    if (mask0 == -25) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiPosition(
          spaceId = spaceId ?: throw Util.missingProperty("spaceId", "space_id", reader),
          x = x ?: throw Util.missingProperty("x", "x", reader),
          y = y ?: throw Util.missingProperty("y", "y", reader),
          lat = lat,
          long = long
      )
    }
    // Reflectively invoke the synthetic defaults constructor (for default parameter values)
    val localConstructor: Constructor<ApiPosition> = this.constructorRef ?:
        ApiPosition::class.java.getDeclaredConstructor(UUID::class.java, Float::class.javaPrimitiveType,
        Float::class.javaPrimitiveType, Double::class.javaObjectType, Double::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // The trailing null fills the marker parameter, and a missing required key still throws before
    // the call.
    return localConstructor.newInstance(
        spaceId ?: throw Util.missingProperty("spaceId", "space_id", reader),
        x ?: throw Util.missingProperty("x", "x", reader),
        y ?: throw Util.missingProperty("y", "y", reader),
        lat,
        long,
        mask0,
        null
    )
  }

  /**
   * A null value is rejected here, so callers that need null support wrap this adapter with
   * nullSafe.
   */
  public override fun toJson(writer: JsonWriter, value_: ApiPosition?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("space_id")
    uUIDAdapter.toJson(writer, value_.spaceId)
    writer.name("x")
    floatAdapter.toJson(writer, value_.x)
    writer.name("y")
    floatAdapter.toJson(writer, value_.y)
    writer.name("lat")
    nullableDoubleAdapter.toJson(writer, value_.lat)
    writer.name("long")
    nullableDoubleAdapter.toJson(writer, value_.long)
    writer.endObject()
  }
}
