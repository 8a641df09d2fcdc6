/*
 * Converts ApiGuidelineList to and from JSON, reading keys in any order through an index table and
 * nested adapters resolved once from Moshi. Every field but data tolerates absence or null. Data
 * is checked twice: once when an explicit null is read, and again after the object closes, in case
 * the key never appeared. Writing goes through the properties in a fixed order and reuses one Int
 * adapter for all six counters.
 */
package net.lanlatia.odinn.updater.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiGuidelineListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiGuidelineList>() {
  /**
   * Each branch number in fromJson is a position in this list, so the names and the when branches
   * must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("current_page", "data",
      "first_page_url", "from", "last_page", "per_page", "to", "total")

  /**
   * javaObjectType asks for the boxed Integer adapter, which accepts JSON null, whereas the
   * primitive int adapter would reject it.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "currentPage")

  private val listOfApiGuidelineAdapter: JsonAdapter<List<ApiGuideline>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiGuideline::class.java),
      emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "firstPageUrl")

  /**
   * Capacity 38 fits GeneratedJsonAdapter(ApiGuidelineList) exactly, which is 21 + 16 + 1
   * characters.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ApiGuidelineList").append(')') }

  override fun fromJson(reader: JsonReader): ApiGuidelineList {
    var currentPage: Int? = null
    var `data`: List<ApiGuideline>? = null
    var firstPageUrl: String? = null
    var from: Int? = null
    var lastPage: Int? = null
    var perPage: Int? = null
    var to: Int? = null
    var total: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> currentPage = nullableIntAdapter.fromJson(reader)
        // An explicit "data": null throws here, naming both the Kotlin property and the JSON key,
        // before the rest of the object is read.
        1 -> `data` = listOfApiGuidelineAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("data_", "data", reader)
        2 -> firstPageUrl = nullableStringAdapter.fromJson(reader)
        3 -> from = nullableIntAdapter.fromJson(reader)
        4 -> lastPage = nullableIntAdapter.fromJson(reader)
        5 -> perPage = nullableIntAdapter.fromJson(reader)
        6 -> to = nullableIntAdapter.fromJson(reader)
        7 -> total = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A page object with no data key at all reaches this point with data still null, so
    // missingProperty throws. If the key appears twice, the later list simply replaces the earlier
    // one.
    return ApiGuidelineList(
        currentPage = currentPage,
        data = `data` ?: throw Util.missingProperty("data_", "data", reader),
        firstPageUrl = firstPageUrl,
        from = from,
        lastPage = lastPage,
        perPage = perPage,
        to = to,
        total = total
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiGuidelineList?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("current_page")
    nullableIntAdapter.toJson(writer, value.currentPage)
    writer.name("data")
    listOfApiGuidelineAdapter.toJson(writer, value.`data`)
    writer.name("first_page_url")
    nullableStringAdapter.toJson(writer, value.firstPageUrl)
    writer.name("from")
    nullableIntAdapter.toJson(writer, value.from)
    writer.name("last_page")
    nullableIntAdapter.toJson(writer, value.lastPage)
    writer.name("per_page")
    nullableIntAdapter.toJson(writer, value.perPage)
    writer.name("to")
    nullableIntAdapter.toJson(writer, value.to)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value.total)
    writer.endObject()
  }
}
