/*
 * Converts ApiObjectTemplate to and from JSON by matching field names by index. fromJson reads the
 * object once, stores each decoded value in a local and builds the data class at the end. toJson
 * writes all sixteen names in a fixed order. Five delegate adapters, obtained from Moshi when the
 * adapter is built, are shared by properties of the same type.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.UUID

internal class ApiObjectTemplateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiObjectTemplate>() {
  /**
   * selectName returns a position in this list, so the order must match the when branches in
   * fromJson: "author_id" is 0 and "usage_count" is 15; reordering one without the other would put
   * values into the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author_id", "company_id",
      "created_at", "fields", "id", "last_used_at", "name", "name_plural", "notes", "parent_id",
      "revision", "root_id", "slug", "takes", "updated_at", "usage_count")

  /**
   * javaObjectType asks for the boxed Integer rather than primitive int, so null can be returned;
   * authorId, revision and usageCount share this adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "authorId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "companyId")

  /**
   * The parameterized List<ApiObjectField> type makes Moshi supply a collection adapter that
   * decodes each element as ApiObjectField.
   */
  private val nullableListOfApiObjectFieldAdapter: JsonAdapter<List<ApiObjectField>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiObjectField::class.java),
      emptySet(), "fields")

  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  /**
   * Decodes whatever JSON shape arrives (object, array, string, number or boolean) for notes,
   * parentId, rootId and slug; numbers come back as Double.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "notes")

  /**
   * The capacity of 39 equals the length of the result, GeneratedJsonAdapter(ApiObjectTemplate).
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ApiObjectTemplate").append(')') }

  public override fun fromJson(reader: JsonReader): ApiObjectTemplate {
    // Every local starts as null, so after the loop a null id means the key never appeared.
    var authorId: Int? = null
    var companyId: String? = null
    var createdAt: String? = null
    var fields: List<ApiObjectField>? = null
    var id: UUID? = null
    var lastUsedAt: String? = null
    var name: String? = null
    var namePlural: String? = null
    var notes: Any? = null
    var parentId: Any? = null
    var revision: Int? = null
    var rootId: Any? = null
    var slug: Any? = null
    var takes: String? = null
    var updatedAt: String? = null
    var usageCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> authorId = nullableIntAdapter.fromJson(reader)
        1 -> companyId = nullableStringAdapter.fromJson(reader)
        2 -> createdAt = nullableStringAdapter.fromJson(reader)
        3 -> fields = nullableListOfApiObjectFieldAdapter.fromJson(reader)
        // An explicit JSON null for id fails here with unexpectedNull, which is a different error
        // from the missingProperty raised after the loop when the key is absent.
        4 -> id = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        5 -> lastUsedAt = nullableStringAdapter.fromJson(reader)
        6 -> name = nullableStringAdapter.fromJson(reader)
        7 -> namePlural = nullableStringAdapter.fromJson(reader)
        8 -> notes = nullableAnyAdapter.fromJson(reader)
        9 -> parentId = nullableAnyAdapter.fromJson(reader)
        10 -> revision = nullableIntAdapter.fromJson(reader)
        11 -> rootId = nullableAnyAdapter.fromJson(reader)
        12 -> slug = nullableAnyAdapter.fromJson(reader)
        13 -> takes = nullableStringAdapter.fromJson(reader)
        14 -> updatedAt = nullableStringAdapter.fromJson(reader)
        15 -> usageCount = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, leaving the reader positioned at whatever follows this object.
    reader.endObject()
    // If a key appears twice, the later value wins, because each branch overwrites its local.
    return ApiObjectTemplate(
        authorId = authorId,
        companyId = companyId,
        createdAt = createdAt,
        fields = fields,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        lastUsedAt = lastUsedAt,
        name = name,
        namePlural = namePlural,
        notes = notes,
        parentId = parentId,
        revision = revision,
        rootId = rootId,
        slug = slug,
        takes = takes,
        updatedAt = updatedAt,
        usageCount = usageCount
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiObjectTemplate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written, whether its value is null or not; if the writer's serializeNulls is
    // off, Moshi drops any name whose value is null.
    writer.beginObject()
    writer.name("author_id")
    nullableIntAdapter.toJson(writer, value_.authorId)
    writer.name("company_id")
    nullableStringAdapter.toJson(writer, value_.companyId)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("fields")
    nullableListOfApiObjectFieldAdapter.toJson(writer, value_.fields)
    writer.name("id")
    uUIDAdapter.toJson(writer, value_.id)
    writer.name("last_used_at")
    nullableStringAdapter.toJson(writer, value_.lastUsedAt)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("name_plural")
    nullableStringAdapter.toJson(writer, value_.namePlural)
    writer.name("notes")
    nullableAnyAdapter.toJson(writer, value_.notes)
    writer.name("parent_id")
    nullableAnyAdapter.toJson(writer, value_.parentId)
    writer.name("revision")
    nullableIntAdapter.toJson(writer, value_.revision)
    writer.name("root_id")
    nullableAnyAdapter.toJson(writer, value_.rootId)
    writer.name("slug")
    nullableAnyAdapter.toJson(writer, value_.slug)
    writer.name("takes")
    nullableStringAdapter.toJson(writer, value_.takes)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value_.updatedAt)
    writer.name("usage_count")
    nullableIntAdapter.toJson(writer, value_.usageCount)
    writer.endObject()
  }
}
