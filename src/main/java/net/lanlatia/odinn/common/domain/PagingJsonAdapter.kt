/*
 * Reads and writes Paging<T> as JSON with Moshi, handling T through a list adapter built from the
 * single Type it is given. The constructor builds three delegate adapters once. fromJson gathers
 * each known key into a local nullable and checks the required ones after the object closes.
 * toJson writes all seven keys in a fixed order.
 */
package net.lanlatia.odinn.common.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class PagingJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<Paging<T>>() {
  /**
   * The order of these keys fixes the indexes selectName returns, which the when branches in
   * fromJson depend on; reordering breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "current_page",
      "last_page", "per_page", "from", "to", "total")

  private val listOfTNullableAnyAdapter: JsonAdapter<List<T>>
  private val intAdapter: JsonAdapter<Int>
  /**
   * Uses the boxed Integer class so that a JSON null reads back as null for from and to.
   */
  private val nullableIntAdapter: JsonAdapter<Int?>
  init {
    // Exactly one type argument is required: Paging<User> passes one Type, while zero or two throw
    // here.
    if (types.size != 1) {
      throw IllegalArgumentException("TypeVariable mismatch: Expecting ${1} type for generic type variables [${"T"}], but received ${types.size}")
    } else {
      // Builds the List<T> adapter from types[0]; the last argument names the property in error
      // messages.
      listOfTNullableAnyAdapter = moshi.adapter(Types.newParameterizedType(List::class.java,
          types[0]), emptySet(), "entities")
      intAdapter = moshi.adapter(Int::class.java, emptySet(), "currentPage")
      nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "from")
    }
  }


  override fun toString(): String {
    return buildString(28) {
        append("GeneratedJsonAdapter(").append("Paging").append(')')
    }
  }

  /**
   * Every field starts out null so that, after the loop, a missing key can be told apart from one
   * that was present.
   */
  override fun fromJson(reader: JsonReader): Paging<T> {
    var entities: List<T>? = null
    var currentPage: Int? = null
    var lastPage: Int? = null
    var perPage: Int? = null
    var from: Int? = null
    var to: Int? = null
    var total: Int? = null

      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            // A data value that is present but null fails at once, unlike an absent key, which
            // fails only after endObject.
            entities = listOfTNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entities", "data", reader)
          }
          1 -> {
            currentPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentPage", "current_page", reader)
          }
          2 -> {
            lastPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastPage", "last_page", reader)
          }
          3 -> {
            perPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("perPage", "per_page", reader)
          }
          4 -> {
            // from and to accept null, so an explicit null and a missing key both leave them null.
            from = nullableIntAdapter.fromJson(reader)
          }
          5 -> {
            to = nullableIntAdapter.fromJson(reader)
          }
          6 -> {
            total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Skipping the value as well leaves the reader at the next name.
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Required fields still missing after the whole object was read throw here.
      return Paging<T>(
          entities = entities ?: throw Util.missingProperty("entities", "data", reader),
          currentPage = currentPage ?: throw Util.missingProperty("currentPage", "current_page", reader),
          lastPage = lastPage ?: throw Util.missingProperty("lastPage", "last_page", reader),
          perPage = perPage ?: throw Util.missingProperty("perPage", "per_page", reader),
          from = from,
          to = to,
          total = total ?: throw Util.missingProperty("total", "total", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value_: Paging<T>?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("data")
      listOfTNullableAnyAdapter.toJson(writer, value_.entities)
      writer.name("current_page")
      intAdapter.toJson(writer, value_.currentPage)
      writer.name("last_page")
      intAdapter.toJson(writer, value_.lastPage)
      writer.name("per_page")
      intAdapter.toJson(writer, value_.perPage)
      writer.name("from")
      nullableIntAdapter.toJson(writer, value_.from)
      writer.name("to")
      nullableIntAdapter.toJson(writer, value_.to)
      writer.name("total")
      intAdapter.toJson(writer, value_.total)
      writer.endObject()
  }
}
