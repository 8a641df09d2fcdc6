/*
 * Converts between the ApiProject model and a JSON object using Moshi, mapping the snake_case keys
 * in options to the model's camelCase properties. Each value type gets one delegate adapter, taken
 * from the Moshi instance once when the adapter is built, and properties of the same type share
 * it. fromJson reads the object key by key into local variables and then builds ApiProject, where
 * only id and object_id are required. toJson writes all 22 keys in a fixed order and hands each
 * value, null or not, to the matching delegate.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.UUID

/**
 * Receives the Moshi instance only to look up the delegate adapters below; it keeps no other
 * state, so one instance can be reused for every ApiProject.
 */
internal class ApiProjectJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiProject>() {
    /**
     * The position of each name is the branch number in fromJson, because selectName returns that
     * index or -1 for any key not in the list. Inserting or reordering a name means renumbering
     * the when branches; for example, "object" is index 12 and fills processObject.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("author_id",
        "company_id", "created_at", "has_rejected_commands", "id", "is_urgent",
        "manual_assign_brigade_id", "manual_assign_user_id", "name_dynamic",
        "notes", "notes_dynamic", "object_id", "object", "owner_id", "resolution",
        "start_at", "status", "template", "template_id", "updated_at", "tasks",
        "conditional_entities")

    /**
     * Shared by author_id and owner_id. javaObjectType asks for boxed Integer, so a JSON null
     * reads as a Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "authorId")

    /**
     * Shared by every nullable String property: company_id, created_at, both manual_assign ids,
     * name_dynamic, start_at, status, template_id and updated_at.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "companyId")

    /**
     * Shared by has_rejected_commands and is_urgent. The boxed type lets a JSON null become null
     * instead of false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasRejectedCommands")

    /**
     * Typed as non-null because it serves only id and object_id, and fromJson treats a null result
     * for either one as an error.
     */
    private val uUIDAdapter: JsonAdapter<UUID> =
        moshi.adapter(UUID::class.java, emptySet(), "id")

    /**
     * Used for notes, notes_dynamic and resolution, which take any JSON shape. Moshi's Object
     * adapter returns maps, lists, strings, doubles, booleans or null.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "notes")

    /**
     * Reads and writes the JSON key "object", which the model holds as processObject.
     */
    private val nullableApiObjectAdapter: JsonAdapter<ApiObject?> =
        moshi.adapter(ApiObject::class.java, emptySet(), "processObject")

    private val nullableApiProjectTemplateAdapter: JsonAdapter<ApiProjectTemplate?> =
        moshi.adapter(ApiProjectTemplate::class.java, emptySet(), "template")

    /**
     * The parameterized type makes Moshi decode each element as ApiTask rather than as a generic
     * map.
     */
    private val nullableListOfApiTaskAdapter: JsonAdapter<List<ApiTask>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiTask::class.java), emptySet(), "tasks")

    private val nullableListOfApiConditionalEntityAdapter: JsonAdapter<List<ApiConditionalEntity>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiConditionalEntity::class.java), emptySet(), "conditionalEntities")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ApiProject").append(')')
    }

    /**
     * Every local starts as null, so a key absent from the JSON leaves a nullable property null.
     * If a key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): ApiProject {
        var authorId: Int? = null
        var companyId: String? = null
        var createdAt: String? = null
        var hasRejectedCommands: Boolean? = null
        var id: UUID? = null
        var isUrgent: Boolean? = null
        var manualAssignBrigadeId: String? = null
        var manualAssignUserId: String? = null
        var nameDynamic: String? = null
        var notes: Any? = null
        var notesDynamic: Any? = null
        var objectId: UUID? = null
        var processObject: ApiObject? = null
        var ownerId: Int? = null
        var resolution: Any? = null
        var startAt: String? = null
        var status: String? = null
        var template: ApiProjectTemplate? = null
        var templateId: String? = null
        var updatedAt: String? = null
        var tasks: List<ApiTask>? = null
        var conditionalEntities: List<ApiConditionalEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> authorId = nullableIntAdapter.fromJson(reader)
                1 -> companyId = nullableStringAdapter.fromJson(reader)
                2 -> createdAt = nullableStringAdapter.fromJson(reader)
                3 -> hasRejectedCommands = nullableBooleanAdapter.fromJson(reader)
                // An explicit JSON null for id fails at once with unexpectedNull. An absent id key
                // is caught later, when the object is built.
                4 -> id = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                5 -> isUrgent = nullableBooleanAdapter.fromJson(reader)
                6 -> manualAssignBrigadeId = nullableStringAdapter.fromJson(reader)
                7 -> manualAssignUserId = nullableStringAdapter.fromJson(reader)
                8 -> nameDynamic = nullableStringAdapter.fromJson(reader)
                9 -> notes = nullableAnyAdapter.fromJson(reader)
                10 -> notesDynamic = nullableAnyAdapter.fromJson(reader)
                // Same rule as id: an explicit null for object_id fails here, and a missing key
                // fails at construction.
                11 -> objectId = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("objectId", "object_id", reader)
                12 -> processObject = nullableApiObjectAdapter.fromJson(reader)
                13 -> ownerId = nullableIntAdapter.fromJson(reader)
                14 -> resolution = nullableAnyAdapter.fromJson(reader)
                15 -> startAt = nullableStringAdapter.fromJson(reader)
                16 -> status = nullableStringAdapter.fromJson(reader)
                17 -> template = nullableApiProjectTemplateAdapter.fromJson(reader)
                18 -> templateId = nullableStringAdapter.fromJson(reader)
                19 -> updatedAt = nullableStringAdapter.fromJson(reader)
                20 -> tasks = nullableListOfApiTaskAdapter.fromJson(reader)
                21 -> conditionalEntities = nullableListOfApiConditionalEntityAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown key and its whole value, including any nested object or array,
                    // must both be consumed so that the next hasNext and selectName start at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        // Runs only after hasNext reports no more keys, and closes the object that beginObject
        // opened.
        reader.endObject()
        // The only checks for required properties happen here: a JSON object without id or
        // object_id throws missingProperty, which names both the Kotlin property and the JSON key.
        return ApiProject(
            authorId = authorId,
            companyId = companyId,
            createdAt = createdAt,
            hasRejectedCommands = hasRejectedCommands,
            id = id ?: throw Util.missingProperty("id", "id", reader),
            isUrgent = isUrgent,
            manualAssignBrigadeId = manualAssignBrigadeId,
            manualAssignUserId = manualAssignUserId,
            nameDynamic = nameDynamic,
            notes = notes,
            notesDynamic = notesDynamic,
            objectId = objectId ?: throw Util.missingProperty("objectId", "object_id", reader),
            processObject = processObject,
            ownerId = ownerId,
            resolution = resolution,
            startAt = startAt,
            status = status,
            template = template,
            templateId = templateId,
            updatedAt = updatedAt,
            tasks = tasks,
            conditionalEntities = conditionalEntities,
        )
    }

    /**
     * This adapter rejects a null ApiProject outright. Callers that need to write null must use
     * the nullSafe wrapper the message names.
     */
    override fun toJson(writer: JsonWriter, value_: ApiProject?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("author_id")
        nullableIntAdapter.toJson(writer, value_.authorId)
        writer.name("company_id")
        nullableStringAdapter.toJson(writer, value_.companyId)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.name("has_rejected_commands")
        nullableBooleanAdapter.toJson(writer, value_.hasRejectedCommands)
        writer.name("id")
        uUIDAdapter.toJson(writer, value_.id)
        writer.name("is_urgent")
        nullableBooleanAdapter.toJson(writer, value_.isUrgent)
        writer.name("manual_assign_brigade_id")
        nullableStringAdapter.toJson(writer, value_.manualAssignBrigadeId)
        writer.name("manual_assign_user_id")
        nullableStringAdapter.toJson(writer, value_.manualAssignUserId)
        writer.name("name_dynamic")
        nullableStringAdapter.toJson(writer, value_.nameDynamic)
        writer.name("notes")
        nullableAnyAdapter.toJson(writer, value_.notes)
        writer.name("notes_dynamic")
        nullableAnyAdapter.toJson(writer, value_.notesDynamic)
        writer.name("object_id")
        uUIDAdapter.toJson(writer, value_.objectId)
        writer.name("object")
        // Written under "object" to mirror index 12 in options, so output read back by fromJson
        // lands in processObject again.
        nullableApiObjectAdapter.toJson(writer, value_.processObject)
        writer.name("owner_id")
        nullableIntAdapter.toJson(writer, value_.ownerId)
        writer.name("resolution")
        nullableAnyAdapter.toJson(writer, value_.resolution)
        writer.name("start_at")
        nullableStringAdapter.toJson(writer, value_.startAt)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("template")
        nullableApiProjectTemplateAdapter.toJson(writer, value_.template)
        writer.name("template_id")
        nullableStringAdapter.toJson(writer, value_.templateId)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updatedAt)
        writer.name("tasks")
        nullableListOfApiTaskAdapter.toJson(writer, value_.tasks)
        writer.name("conditional_entities")
        nullableListOfApiConditionalEntityAdapter.toJson(writer, value_.conditionalEntities)
        writer.endObject()
    }
}
