/*
 * Converts ApiUpdateBrigadeRequest to and from a JSON object with snake_case keys. It uses Moshi
 * adapters that are looked up once, at construction, and shared by fields of the same type.
 * Reading stores each recognised key in a local nullable variable. The request is built only after
 * the whole object has been consumed. Writing emits the nine keys in a fixed order. Of the nine
 * fields, only master may be null or absent.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.UUID

class ApiUpdateBrigadeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ApiUpdateBrigadeRequest>() {
  /**
   * This key order fixes the indexes that selectName returns: 0 is author_id and 8 is workers.
   * Inserting a name would shift every branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author_id", "company_id",
      "created_at", "id", "master", "master_id", "name", "notes", "workers")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "authorId")

  /**
   * Shared by company_id, created_at, name and notes, so created_at stays a plain string and is
   * never parsed as a date.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "companyId")

  /**
   * Moshi has no built-in UUID adapter, so the Moshi passed in must provide one or construction
   * fails.
   */
  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  /**
   * Declared nullable so that fromJson can store a JSON null for master without throwing.
   */
  private val nullableApiUserAdapter: JsonAdapter<ApiUser?> = moshi.adapter(ApiUser::class.java,
      emptySet(), "master")

  private val listOfApiUserAdapter: JsonAdapter<List<ApiUser>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiUser::class.java), emptySet(),
      "workers")

  /**
   * The capacity of 45 is the exact length of the result: 21 + 23 + 1 characters.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ApiUpdateBrigadeRequest").append(')') }

  /**
   * Keys may arrive in any order, and a repeated key overwrites its earlier value.
   */
  override fun fromJson(reader: JsonReader): ApiUpdateBrigadeRequest {
    var authorId: Int? = null
    var companyId: String? = null
    var createdAt: String? = null
    var id: UUID? = null
    var master: ApiUser? = null
    var masterId: Int? = null
    var name: String? = null
    var notes: String? = null
    var workers: List<ApiUser>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null for a required field fails at once with unexpectedNull, which
            // is a different error from the key being absent.
            authorId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorId", "author_id", reader)
        }
        1 -> {
            companyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("companyId", "company_id", reader)
        }
        2 -> {
            createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
        }
        3 -> {
            id = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        4 -> {
            // No null check here, so a null or missing master leaves the property null.
            master = nullableApiUserAdapter.fromJson(reader)
        }
        5 -> {
            masterId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("masterId", "master_id", reader)
        }
        6 -> {
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        7 -> {
            notes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notes", "notes", reader)
        }
        8 -> {
            workers = listOfApiUserAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workers", "workers", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in argument order. For example, an object with only id and name
    // fails on author_id first.
    return ApiUpdateBrigadeRequest(
        authorId = authorId ?: throw Util.missingProperty("authorId", "author_id", reader),
        companyId = companyId ?: throw Util.missingProperty("companyId", "company_id", reader),
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        master = master,
        masterId = masterId ?: throw Util.missingProperty("masterId", "master_id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        notes = notes ?: throw Util.missingProperty("notes", "notes", reader),
        workers = workers ?: throw Util.missingProperty("workers", "workers", reader)
    )
  }

  /**
   * Keys are written in the same order as in options.
   */
  override fun toJson(writer: JsonWriter, value_: ApiUpdateBrigadeRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("author_id")
    intAdapter.toJson(writer, value_.authorId)
    writer.name("company_id")
    stringAdapter.toJson(writer, value_.companyId)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.name("id")
    uUIDAdapter.toJson(writer, value_.id)
    writer.name("master")
    nullableApiUserAdapter.toJson(writer, value_.master)
    writer.name("master_id")
    intAdapter.toJson(writer, value_.masterId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("notes")
    stringAdapter.toJson(writer, value_.notes)
    writer.name("workers")
    listOfApiUserAdapter.toJson(writer, value_.workers)
    writer.endObject()
  }
}
