/*
 * Converts ApiNotification to and from a JSON object through Moshi's streaming API. fromJson
 * stores each recognised key in a local variable chosen by its index in options, uses adapters
 * obtained from Moshi to decode UUID, String, Int and nested ApiNotificationData values, and
 * builds the model once the object ends. id is required: an explicit null fails at once, and a
 * missing key fails after the whole object is read. toJson writes all eight names in a fixed
 * order.
 */
package net.lanlatia.odinn.notifications.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

class ApiNotificationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiNotification>() {
  /**
   * Positions in this list are the indices matched in fromJson, so notifiable_id is 3. Adding or
   * reordering names means changing the branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "notifiable_type",
      "notifiable_id", "data", "read_at", "created_at", "updated_at")

  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  /**
   * The boxed Integer class is requested so that a JSON null decodes to null instead of failing as
   * a primitive int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "notifiableId")

  private val nullableApiNotificationDataAdapter: JsonAdapter<ApiNotificationData?> =
      moshi.adapter(ApiNotificationData::class.java, emptySet(), "data")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiNotification").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiNotification {
    var id: UUID? = null
    var type: String? = null
    var notifiable_type: String? = null
    var notifiable_id: Int? = null
    var data: ApiNotificationData? = null
    var read_at: String? = null
    var created_at: String? = null
    var updated_at: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id throws here. For this key and every other key, a repeat later in the
        // object overwrites the earlier value.
        0 -> id = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        2 -> notifiable_type = nullableStringAdapter.fromJson(reader)
        3 -> notifiable_id = nullableIntAdapter.fromJson(reader)
        4 -> data = nullableApiNotificationDataAdapter.fromJson(reader)
        5 -> read_at = nullableStringAdapter.fromJson(reader)
        6 -> created_at = nullableStringAdapter.fromJson(reader)
        7 -> updated_at = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If id never appeared, building fails with a missing-property error. All other fields simply
    // default to null.
    return ApiNotification(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type,
        notifiableType = notifiable_type,
        notifiableId = notifiable_id,
        data = data,
        readAt = read_at,
        createdAt = created_at,
        updatedAt = updated_at
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiNotification?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written in options order, but whether null fields appear depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    uUIDAdapter.toJson(writer, value_.id)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("notifiable_type")
    nullableStringAdapter.toJson(writer, value_.notifiableType)
    writer.name("notifiable_id")
    nullableIntAdapter.toJson(writer, value_.notifiableId)
    writer.name("data")
    nullableApiNotificationDataAdapter.toJson(writer, value_.data)
    writer.name("read_at")
    nullableStringAdapter.toJson(writer, value_.readAt)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }
}
