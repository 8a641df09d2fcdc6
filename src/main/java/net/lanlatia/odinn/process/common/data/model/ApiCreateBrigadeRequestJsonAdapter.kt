/*
 * Converts ApiCreateBrigadeRequest to and from a JSON object, with one delegate adapter per
 * property type taken from the supplied Moshi. fromJson gathers each key into a nullable local
 * while scanning the object and builds the data class only after endObject, so keys may arrive in
 * any order. toJson writes all four keys in a fixed order. Null handling is asymmetric: an
 * explicit null for name, notes or workers fails at once, while master accepts null or may be
 * absent.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiCreateBrigadeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCreateBrigadeRequest>() {
  /**
   * selectName returns the index in this list (0 name, 1 notes, 2 master, 3 workers) or -1 for any
   * other key, which drives the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "notes", "master", "workers")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableApiUserAdapter: JsonAdapter<ApiUser?> = moshi.adapter(ApiUser::class.java,
      emptySet(), "master")

  private val listOfApiUserAdapter: JsonAdapter<List<ApiUser>> = moshi.adapter(Types.newParameterizedType(List::class.java, ApiUser::class.java), emptySet(), "workers")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ApiCreateBrigadeRequest").append(')') }

  override fun fromJson(reader: JsonReader): ApiCreateBrigadeRequest {
    var name: String? = null
    var notes: String? = null
    var master: ApiUser? = null
    var workers: List<ApiUser>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> notes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notes", "notes",
            reader)
        // master is the only property without a null check, so {"master": null} and a missing
        // master both leave it null.
        2 -> master = nullableApiUserAdapter.fromJson(reader)
        // If a key repeats, each match overwrites the local, so the last occurrence wins.
        3 -> workers =
            listOfApiUserAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workers",
                "workers", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed with their whole value, nested arrays or objects included,
          // so extra server fields are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are checked only here, after the whole object is read; for
    // {"name":"A","workers":[]} this throws missingProperty for notes, and master stays null.
    return ApiCreateBrigadeRequest(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        notes = notes ?: throw Util.missingProperty("notes", "notes", reader),
        master = master,
        workers = workers ?: throw Util.missingProperty("workers", "workers", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiCreateBrigadeRequest?) {
    if (value_ == null) {
      // A null request cannot be written directly; callers wrap the adapter with nullSafe() to
      // allow it.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("notes")
    stringAdapter.toJson(writer, value_.notes)
    writer.name("master")
    // The master key is always named; with a null value, whether it reaches the output depends on
    // the writer's serializeNulls setting.
    nullableApiUserAdapter.toJson(writer, value_.master)
    writer.name("workers")
    listOfApiUserAdapter.toJson(writer, value_.workers)
    writer.endObject()
  }
}
