/*
 * Converts ApiBrigades to and from JSON with Moshi, mapping snake_case JSON names to the model's
 * fields. fromJson matches names in any order against a precomputed options table and hands each
 * value to a typed adapter that is built once in the constructor. Afterward it checks that the
 * three required fields, id, master and workers, were present. toJson writes every field in a
 * fixed order, nulls included. The adapter itself rejects a null value, so it must be wrapped with
 * nullSafe to handle one.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.UUID

class ApiBrigadesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiBrigades>() {
  /**
   * Each name's position in this list is the branch number in fromJson's when, so reordering it
   * without renumbering those branches would route values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author_id", "company_id",
      "created_at", "id", "master", "master_id", "name", "notes", "updated_at", "workers")

  /**
   * Shared by authorId and masterId; javaObjectType requests the boxed Integer type, so a JSON
   * null can come back as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "authorId")

  /**
   * One string adapter serves all five nullable string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "companyId")

  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  private val apiBrigadesMasterAdapter: JsonAdapter<ApiBrigades.ApiBrigadesMaster> =
      moshi.adapter(ApiBrigades.ApiBrigadesMaster::class.java, emptySet(), "master")

  private val listOfApiBrigadesWorkerAdapter:
      JsonAdapter<List<ApiBrigades.ApiBrigadesWorker>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, ApiBrigades.ApiBrigadesWorker::class.java), emptySet(), "workers")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ApiBrigades").append(')') }

  override fun fromJson(reader: JsonReader): ApiBrigades {
    var authorId: Int? = null
    var companyId: String? = null
    var createdAt: String? = null
    var id: UUID? = null
    var master: ApiBrigades.ApiBrigadesMaster? = null
    var masterId: Int? = null
    var name: String? = null
    var notes: String? = null
    var updatedAt: String? = null
    var workers: List<ApiBrigades.ApiBrigadesWorker>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options, which falls to the skip branch.
      when (reader.selectName(options)) {
        0 -> authorId = nullableIntAdapter.fromJson(reader)
        1 -> companyId = nullableStringAdapter.fromJson(reader)
        2 -> createdAt = nullableStringAdapter.fromJson(reader)
        3 -> {
          id = uUIDAdapter.fromJson(reader)
          // id, master and workers are non-null in the model, so an explicit JSON null throws
          // here, while an absent key is caught after the loop.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        4 -> {
          master = apiBrigadesMasterAdapter.fromJson(reader)
          if (master == null) {
            throw Util.unexpectedNull("master", "master", reader)
          }
        }
        5 -> masterId = nullableIntAdapter.fromJson(reader)
        6 -> name = nullableStringAdapter.fromJson(reader)
        7 -> notes = nullableStringAdapter.fromJson(reader)
        8 -> updatedAt = nullableStringAdapter.fromJson(reader)
        9 -> {
          workers = listOfApiBrigadesWorkerAdapter.fromJson(reader)
          if (workers == null) {
            throw Util.unexpectedNull("workers", "workers", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped to leave the reader at the next name, so
          // unknown fields are ignored rather than failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields never seen stay null. The required ones throw missingProperty, so an object lacking
    // workers fails, while a missing name or notes simply becomes null.
    if (id == null) {
      throw Util.missingProperty("id", "id", reader)
    }
    if (master == null) {
      throw Util.missingProperty("master", "master", reader)
    }
    if (workers == null) {
      throw Util.missingProperty("workers", "workers", reader)
    }
    return ApiBrigades(
        authorId = authorId,
        companyId = companyId,
        createdAt = createdAt,
        id = id,
        master = master,
        masterId = masterId,
        name = name,
        notes = notes,
        updatedAt = updatedAt,
        workers = workers
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiBrigades?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("author_id")
    // A null optional field is written as an explicit JSON null, unless the writer has
    // serializeNulls turned off, in which case the name is dropped too.
    nullableIntAdapter.toJson(writer, value_.authorId)
    writer.name("company_id")
    nullableStringAdapter.toJson(writer, value_.companyId)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("id")
    uUIDAdapter.toJson(writer, value_.id)
    writer.name("master")
    apiBrigadesMasterAdapter.toJson(writer, value_.master)
    writer.name("master_id")
    nullableIntAdapter.toJson(writer, value_.masterId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.notes)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value_.updatedAt)
    writer.name("workers")
    listOfApiBrigadesWorkerAdapter.toJson(writer, value_.workers)
    writer.endObject()
  }
}
