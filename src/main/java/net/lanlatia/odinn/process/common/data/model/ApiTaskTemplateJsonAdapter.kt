/*
 * Converts ApiTaskTemplate objects to and from JSON objects with snake_case keys. Reading walks
 * the object's keys once, matching each against a fixed key table, decoding the value with a typed
 * sub-adapter and storing it in a local variable. The record is built only after the object
 * closes. Writing emits every key in a fixed order through the same sub-adapters, so both
 * directions share one set of adapters created at construction.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import net.lanlatia.odinn.commands.data.model.CommandFile
import java.util.UUID

/**
 * Moshi adapter for [ApiTaskTemplate]. The fields lastUsedAt, nameTemplate, notes and
 * notesTemplate are read and written as `Any?`.
 */
internal class ApiTaskTemplateJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTaskTemplate>() {
  /**
   * The position of each key here is the index that selectName returns in fromJson, so "author_id"
   * is 0 and "files" is 21. A new key must be appended here and given a matching when branch, or
   * the existing indices shift onto the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author_id", "command_templates",
      "company_id", "created_at", "has_section_a", "has_section_b", "has_section_c",
      "has_section_d", "has_section_e", "has_section_f", "id", "last_used_at", "name",
      "name_template", "notes", "notes_template", "object_templates", "revision", "type",
      "updated_at", "usage_count", "files")

  /**
   * This one adapter serves author_id, revision, type and usage_count. The trailing name only
   * labels errors raised when Moshi cannot find an adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "authorId")

  private val nullableListOfApiCommandTemplateAdapter: JsonAdapter<List<ApiCommandTemplate>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiCommandTemplate::class.java),
      emptySet(), "commandTemplates")

  /**
   * Shared by company_id, created_at, name and updated_at, so all four accept JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "companyId")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "hasSectionA")

  /**
   * Unlike the other adapters, this one is not declared nullable, because id is the single
   * property that fromJson requires.
   */
  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

  /**
   * Moshi's adapter for Any yields maps, lists, strings, doubles, booleans or null. Numbers in
   * these four fields therefore come back as Double rather than Int.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "lastUsedAt")

  private val nullableListOfApiObjectTemplateAdapter: JsonAdapter<List<ApiObjectTemplate>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiObjectTemplate::class.java),
      emptySet(), "objectTemplates")

  private val nullableListOfCommandFileAdapter: JsonAdapter<List<CommandFile>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CommandFile::class.java), emptySet(),
      "files")

  /**
   * The capacity 37 equals the length of the finished text: 21 for "GeneratedJsonAdapter(", 15 for
   * "ApiTaskTemplate" and 1 for ")".
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiTaskTemplate").append(')') }

  /**
   * Every local starts as null, so a key absent from the input leaves its property null. If a key
   * repeats, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): ApiTaskTemplate {
    var authorId: Int? = null
    var commandTemplates: List<ApiCommandTemplate>? = null
    var companyId: String? = null
    var createdAt: String? = null
    var hasSectionA: Boolean? = null
    var hasSectionB: Boolean? = null
    var hasSectionC: Boolean? = null
    var hasSectionD: Boolean? = null
    var hasSectionE: Boolean? = null
    var hasSectionF: Boolean? = null
    var id: UUID? = null
    var lastUsedAt: Any? = null
    var name: String? = null
    var nameTemplate: Any? = null
    var notes: Any? = null
    var notesTemplate: Any? = null
    var objectTemplates: List<ApiObjectTemplate>? = null
    var revision: Int? = null
    var type: Int? = null
    var updatedAt: String? = null
    var usageCount: Int? = null
    var files: List<CommandFile>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> authorId = nullableIntAdapter.fromJson(reader)
        1 -> commandTemplates = nullableListOfApiCommandTemplateAdapter.fromJson(reader)
        2 -> companyId = nullableStringAdapter.fromJson(reader)
        3 -> createdAt = nullableStringAdapter.fromJson(reader)
        4 -> hasSectionA = nullableBooleanAdapter.fromJson(reader)
        5 -> hasSectionB = nullableBooleanAdapter.fromJson(reader)
        6 -> hasSectionC = nullableBooleanAdapter.fromJson(reader)
        7 -> hasSectionD = nullableBooleanAdapter.fromJson(reader)
        8 -> hasSectionE = nullableBooleanAdapter.fromJson(reader)
        9 -> hasSectionF = nullableBooleanAdapter.fromJson(reader)
        // An explicit "id": null fails here with a message naming the field. A missing id is
        // caught later, when the record is built.
        10 -> id = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        11 -> lastUsedAt = nullableAnyAdapter.fromJson(reader)
        12 -> name = nullableStringAdapter.fromJson(reader)
        13 -> nameTemplate = nullableAnyAdapter.fromJson(reader)
        14 -> notes = nullableAnyAdapter.fromJson(reader)
        15 -> notesTemplate = nullableAnyAdapter.fromJson(reader)
        16 -> objectTemplates = nullableListOfApiObjectTemplateAdapter.fromJson(reader)
        17 -> revision = nullableIntAdapter.fromJson(reader)
        18 -> type = nullableIntAdapter.fromJson(reader)
        19 -> updatedAt = nullableStringAdapter.fromJson(reader)
        20 -> usageCount = nullableIntAdapter.fromJson(reader)
        21 -> files = nullableListOfCommandFileAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Closing the object before construction means an unterminated object fails here, before any
    // ApiTaskTemplate exists.
    reader.endObject()
    return ApiTaskTemplate(
        authorId = authorId,
        commandTemplates = commandTemplates,
        companyId = companyId,
        createdAt = createdAt,
        hasSectionA = hasSectionA,
        hasSectionB = hasSectionB,
        hasSectionC = hasSectionC,
        hasSectionD = hasSectionD,
        hasSectionE = hasSectionE,
        hasSectionF = hasSectionF,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        lastUsedAt = lastUsedAt,
        name = name,
        nameTemplate = nameTemplate,
        notes = notes,
        notesTemplate = notesTemplate,
        objectTemplates = objectTemplates,
        revision = revision,
        type = type,
        updatedAt = updatedAt,
        usageCount = usageCount,
        files = files
    )
  }

  /**
   * Property order and key spelling mirror the options table. Null properties still get their name
   * written, and the writer's serializeNulls setting decides whether the name and null pair
   * appears in the output.
   */
  override fun toJson(writer: JsonWriter, value_: ApiTaskTemplate?) {
    // A null top-level value is refused instead of written as JSON null. Callers wanting that must
    // wrap the adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("author_id")
    nullableIntAdapter.toJson(writer, value_.authorId)
    writer.name("command_templates")
    nullableListOfApiCommandTemplateAdapter.toJson(writer, value_.commandTemplates)
    writer.name("company_id")
    nullableStringAdapter.toJson(writer, value_.companyId)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("has_section_a")
    nullableBooleanAdapter.toJson(writer, value_.hasSectionA)
    writer.name("has_section_b")
    nullableBooleanAdapter.toJson(writer, value_.hasSectionB)
    writer.name("has_section_c")
    nullableBooleanAdapter.toJson(writer, value_.hasSectionC)
    writer.name("has_section_d")
    nullableBooleanAdapter.toJson(writer, value_.hasSectionD)
    writer.name("has_section_e")
    nullableBooleanAdapter.toJson(writer, value_.hasSectionE)
    writer.name("has_section_f")
    nullableBooleanAdapter.toJson(writer, value_.hasSectionF)
    writer.name("id")
    // Written unconditionally because the property type is non-null UUID, so output always carries
    // an id that fromJson can read back.
    uUIDAdapter.toJson(writer, value_.id)
    writer.name("last_used_at")
    // Whatever object sits in these Any fields is written through Moshi's runtime-type lookup, so
    // it must be a type Moshi can serialize.
    nullableAnyAdapter.toJson(writer, value_.lastUsedAt)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("name_template")
    nullableAnyAdapter.toJson(writer, value_.nameTemplate)
    writer.name("notes")
    nullableAnyAdapter.toJson(writer, value_.notes)
    writer.name("notes_template")
    nullableAnyAdapter.toJson(writer, value_.notesTemplate)
    writer.name("object_templates")
    nullableListOfApiObjectTemplateAdapter.toJson(writer, value_.objectTemplates)
    writer.name("revision")
    nullableIntAdapter.toJson(writer, value_.revision)
    writer.name("type")
    nullableIntAdapter.toJson(writer, value_.type)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value_.updatedAt)
    writer.name("usage_count")
    nullableIntAdapter.toJson(writer, value_.usageCount)
    writer.name("files")
    nullableListOfCommandFileAdapter.toJson(writer, value_.files)
    writer.endObject()
  }
}
