/*
 * Converts ApiObject to and from JSON with Moshi. The constructor fetches one delegate adapter per
 * value type. fromJson matches each key against a fixed option table, hands the value to the
 * matching delegate and stores it in a local variable. Once the closing brace is read, it builds
 * the ApiObject. toJson writes every property under its snake_case key in a fixed order. Only id
 * is required; every other property may be absent or null.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.UUID

class ApiObjectJsonAdapter(moshi: Moshi) : JsonAdapter<ApiObject>() {
    /**
     * Each key's position here is the index selectName returns, so the list must stay in step with
     * the when branches in fromJson. Inserting a key before "takes" would move it off 8 and send
     * its value to the wrong variable.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "author_id",
            "children",
            "company_id",
            "created_at",
            "id",
            "name",
            "parent_id",
            "root_id",
            "takes",
            "template",
            "template_id",
            "updated_at",
        )

    /**
     * Int::class.javaObjectType asks for the boxed Integer so a JSON null can be read. The last
     * argument only names the property in Moshi diagnostics; it does not set the JSON key.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "authorId")

    /**
     * Elements are typed as Any, so Moshi's object adapter picks their runtime type. A JSON number
     * such as 3 comes back as the Double 3.0, and nested objects come back as maps.
     */
    private val nullableListOfAnyAdapter: JsonAdapter<List<Any>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Any::class.java,
            ),
            emptySet(),
            "children",
        )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "companyId")

    private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "parentId")

    private val nullableApiObjectTemplateAdapter: JsonAdapter<ApiObjectTemplate?> =
        moshi.adapter(ApiObjectTemplate::class.java, emptySet(), "template")

    override fun fromJson(reader: JsonReader): ApiObject {
        var authorId: Int? = null
        var children: List<Any>? = null
        var companyId: String? = null
        var createdAt: String? = null
        var id: UUID? = null
        var name: String? = null
        var parentId: Any? = null
        var rootId: Any? = null
        var takes: String? = null
        var template: ApiObjectTemplate? = null
        var templateId: String? = null
        var updatedAt: String? = null
        reader.beginObject()
        // A key that appears twice is read again and overwrites the earlier value. For example,
        // two "name" entries leave the second string.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> authorId = nullableIntAdapter.fromJson(reader)
                1 -> children = nullableListOfAnyAdapter.fromJson(reader)
                2 -> companyId = nullableStringAdapter.fromJson(reader)
                3 -> createdAt = nullableStringAdapter.fromJson(reader)
                4 -> {
                    // An explicit "id": null fails here with a JsonDataException instead of being
                    // treated as absent.
                    id = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                5 -> name = nullableStringAdapter.fromJson(reader)
                6 -> parentId = nullableAnyAdapter.fromJson(reader)
                7 -> rootId = nullableAnyAdapter.fromJson(reader)
                8 -> takes = nullableStringAdapter.fromJson(reader)
                9 -> template = nullableApiObjectTemplateAdapter.fromJson(reader)
                10 -> templateId = nullableStringAdapter.fromJson(reader)
                11 -> updatedAt = nullableStringAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace so that a caller reading an enclosing array or object is
        // positioned at the next value.
        reader.endObject()
        // A missing id key leaves id null and is reported here as a missing property; every other
        // absent key stays null.
        return ApiObject(
            authorId = authorId,
            children = children,
            companyId = companyId,
            createdAt = createdAt,
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name,
            parentId = parentId,
            rootId = rootId,
            takes = takes,
            template = template,
            templateId = templateId,
            updatedAt = updatedAt,
        )
    }

    /**
     * Rejects a null ApiObject with a NullPointerException; to emit JSON null, use the nullSafe()
     * wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: ApiObject?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every property is written, null ones included. Whether a null pair actually appears in
        // the output depends on the writer's serializeNulls setting.
        writer.name("author_id")
        nullableIntAdapter.toJson(writer, value_.authorId)
        writer.name("children")
        nullableListOfAnyAdapter.toJson(writer, value_.children)
        writer.name("company_id")
        nullableStringAdapter.toJson(writer, value_.companyId)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.name("id")
        uUIDAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("parent_id")
        nullableAnyAdapter.toJson(writer, value_.parentId)
        writer.name("root_id")
        nullableAnyAdapter.toJson(writer, value_.rootId)
        writer.name("takes")
        nullableStringAdapter.toJson(writer, value_.takes)
        writer.name("template")
        nullableApiObjectTemplateAdapter.toJson(writer, value_.template)
        writer.name("template_id")
        nullableStringAdapter.toJson(writer, value_.templateId)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "ApiObject" + ")"
}
