/*
 * Reads and writes ApiSensorData through Moshi. The index of each key in the Options table is the
 * number that fromJson matches against, so that list and the when branches must stay aligned. One
 * Long adapter and one Float adapter are shared by all values. toJson writes the seven names in a
 * fixed order; whether null values appear depends on the writer's serializeNulls setting.
 */
package net.lanlatia.odinn.machine_learning.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ApiSensorDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiSensorData>() {
  /**
   * selectName returns positions from this list, so 0 means timestamp and 6 means gyroscope_z;
   * reordering it would send values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("timestamp", "accelerometer_x",
      "accelerometer_y", "accelerometer_z", "gyroscope_x", "gyroscope_y", "gyroscope_z")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "timestamp")

  /**
   * A single Float adapter serves all six axes; the name passed only labels Moshi error messages.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "accelerometerX")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ApiSensorData").append(')') }

  /**
   * Keys may arrive in any order, and a repeated key keeps its last value. A key never seen stays
   * null, so an empty object {} yields an instance with every field null.
   */
  public override fun fromJson(reader: JsonReader): ApiSensorData {
    var timestamp: Long? = null
    var accelerometerX: Float? = null
    var accelerometerY: Float? = null
    var accelerometerZ: Float? = null
    var gyroscopeX: Float? = null
    var gyroscopeY: Float? = null
    var gyroscopeZ: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> timestamp = nullableLongAdapter.fromJson(reader)
        1 -> accelerometerX = nullableFloatAdapter.fromJson(reader)
        2 -> accelerometerY = nullableFloatAdapter.fromJson(reader)
        3 -> accelerometerZ = nullableFloatAdapter.fromJson(reader)
        4 -> gyroscopeX = nullableFloatAdapter.fromJson(reader)
        5 -> gyroscopeY = nullableFloatAdapter.fromJson(reader)
        6 -> gyroscopeZ = nullableFloatAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Closing the object after the loop leaves the reader past the closing brace for any enclosing
    // adapter.
    reader.endObject()
    return ApiSensorData(
        timestamp = timestamp,
        accelerometerX = accelerometerX,
        accelerometerY = accelerometerY,
        accelerometerZ = accelerometerZ,
        gyroscopeX = gyroscopeX,
        gyroscopeY = gyroscopeY,
        gyroscopeZ = gyroscopeZ,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiSensorData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timestamp")
    nullableLongAdapter.toJson(writer, value_.timestamp)
    writer.name("accelerometer_x")
    nullableFloatAdapter.toJson(writer, value_.accelerometerX)
    writer.name("accelerometer_y")
    nullableFloatAdapter.toJson(writer, value_.accelerometerY)
    writer.name("accelerometer_z")
    nullableFloatAdapter.toJson(writer, value_.accelerometerZ)
    writer.name("gyroscope_x")
    nullableFloatAdapter.toJson(writer, value_.gyroscopeX)
    writer.name("gyroscope_y")
    nullableFloatAdapter.toJson(writer, value_.gyroscopeY)
    writer.name("gyroscope_z")
    nullableFloatAdapter.toJson(writer, value_.gyroscopeZ)
    writer.endObject()
  }
}
