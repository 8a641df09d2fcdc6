/*
 * Converts EntityName to and from a flat JSON object whose fifteen keys are listed in options.
 * fromJson loops over the object's names and uses the index that selectName returns to choose
 * which local to fill. It builds the record after endObject. toJson writes every key in the same
 * fixed order. Two shared delegates do the value work, one for nullable strings and one for a
 * nullable boxed Int. No key is required, so absent keys and explicit nulls both end up as null.
 */
package net.lanlatia.odinn.settings.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class EntityNameJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EntityName>() {
  /**
   * The position of each name here is the index matched by the when branches in fromJson; for
   * example "author_id" is index 10. Reordering or inserting a name means renumbering those
   * branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "entity_type", "symbol",
      "shorted", "full", "multiple", "two", "five", "notes", "company_id", "author_id",
      "created_at", "updated_at", "deleted_at", "entity_class_name")

  /**
   * All fourteen string fields share this delegate, and it returns null for a JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * This delegate uses the boxed Integer type, so a JSON null decodes to null instead of failing
   * as a primitive int would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "authorId")

  public override fun toString(): String {
    val sb = StringBuilder(32)
    sb.append("GeneratedJsonAdapter(").append("EntityName").append(')')
    return sb.toString()
  }

  public override fun fromJson(reader: JsonReader): EntityName {
    // Each local starts as null and stays null for any key the input leaves out.
    var id: String? = null
    var entityType: String? = null
    var symbol: String? = null
    var shorted: String? = null
    var full: String? = null
    var multiple: String? = null
    var two: String? = null
    var five: String? = null
    var notes: String? = null
    var companyId: String? = null
    var authorId: Int? = null
    var createdAt: String? = null
    var updatedAt: String? = null
    var deletedAt: String? = null
    var entityClassName: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A key listed in options yields its index, and any other key yields -1.
      when (reader.selectName(options)) {
        0 -> {
          // Duplicate keys are not rejected, so a later occurrence of any name overwrites the
          // value already held in its local.
          id = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          entityType = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          symbol = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          shorted = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          full = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          multiple = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          two = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          five = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
          notes = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          companyId = nullableStringAdapter.fromJson(reader)
        }
        10 -> {
          authorId = nullableIntAdapter.fromJson(reader)
        }
        11 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
        }
        12 -> {
          updatedAt = nullableStringAdapter.fromJson(reader)
        }
        13 -> {
          deletedAt = nullableStringAdapter.fromJson(reader)
        }
        14 -> {
          entityClassName = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its whole value, including any nested object or array, must both be
          // skipped so the reader stays aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field passes through unchanged, so an empty object {} produces a record whose fields
    // are all null.
    return EntityName(
        id = id,
        entityType = entityType,
        symbol = symbol,
        shorted = shorted,
        full = full,
        multiple = multiple,
        two = two,
        five = five,
        notes = notes,
        companyId = companyId,
        authorId = authorId,
        createdAt = createdAt,
        updatedAt = updatedAt,
        deletedAt = deletedAt,
        entityClassName = entityClassName
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EntityName?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null. Whether a null pair shows up in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("entity_type")
    nullableStringAdapter.toJson(writer, value_.entityType)
    writer.name("symbol")
    nullableStringAdapter.toJson(writer, value_.symbol)
    writer.name("shorted")
    nullableStringAdapter.toJson(writer, value_.shorted)
    writer.name("full")
    nullableStringAdapter.toJson(writer, value_.full)
    writer.name("multiple")
    nullableStringAdapter.toJson(writer, value_.multiple)
    writer.name("two")
    nullableStringAdapter.toJson(writer, value_.two)
    writer.name("five")
    nullableStringAdapter.toJson(writer, value_.five)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.notes)
    writer.name("company_id")
    nullableStringAdapter.toJson(writer, value_.companyId)
    writer.name("author_id")
    nullableIntAdapter.toJson(writer, value_.authorId)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value_.updatedAt)
    writer.name("deleted_at")
    nullableStringAdapter.toJson(writer, value_.deletedAt)
    writer.name("entity_class_name")
    nullableStringAdapter.toJson(writer, value_.entityClassName)
    writer.endObject()
  }
}
