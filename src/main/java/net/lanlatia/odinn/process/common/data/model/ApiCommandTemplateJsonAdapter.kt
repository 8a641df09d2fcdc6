/*
 * Converts ApiCommandTemplate values to and from JSON objects with snake_case keys through Moshi.
 * The constructor asks the given Moshi instance for one delegate adapter per value type, and both
 * fromJson and toJson route every field through those shared delegates. Reading gathers each key
 * into a local variable and builds the object only after the whole JSON object is consumed, so
 * required fields are checked at that point. Writing emits all twenty-two keys in one fixed order.
 * The options table and the when branches in fromJson share index positions, so they must change
 * together.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import net.lanlatia.odinn.commands.data.model.CommandFile

/**
 * Holds no per-call state: every field is a delegate adapter resolved once from the Moshi
 * instance, so one instance can be reused for any number of reads and writes.
 */
class ApiCommandTemplateJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiCommandTemplate>() {
    /**
     * selectName returns the position of the matched key in this list, so "author_id" is 0 and
     * "files" is 21. Inserting or reordering a key here without renumbering the when branches in
     * fromJson would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "author_id",
        "can_be_rejected",
        "close_event_template_id",
        "company_id",
        "confirmation_template",
        "confirmation_template_id",
        "created_at",
        "estimated_time",
        "id",
        "is_review_required",
        "is_video_required",
        "last_used_at",
        "name",
        "name_template",
        "notes",
        "notes_template",
        "object_templates",
        "reject_event_template_id",
        "revision",
        "updated_at",
        "usage_count",
        "files",
    )

    /**
     * Shared by authorId, revision and usageCount. The name argument only labels this lookup in
     * Moshi's error message if no adapter is found; it does not tie the adapter to one field.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "authorId",
    )

    /**
     * Shared by canBeRejected, isReviewRequired and isVideoRequired.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "canBeRejected",
    )

    /**
     * Used for the six fields typed Any?. Moshi's adapter for Object yields maps, lists, strings,
     * booleans, null, or Double for any number, so a JSON value 42 for close_event_template_id is
     * read back as 42.0.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java,
        emptySet(),
        "closeEventTemplateId",
    )

    /**
     * Non-null String adapter shared by companyId, createdAt, id, name and updatedAt.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "companyId",
    )

    private val nullableApiConfirmationTemplateAdapter: JsonAdapter<ApiConfirmationTemplate?> =
        moshi.adapter(
            ApiConfirmationTemplate::class.java,
            emptySet(),
            "confirmationTemplate",
        )

    /**
     * Shared by the two optional string fields, confirmationTemplateId and estimatedTime.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "confirmationTemplateId",
    )

    /**
     * Types.newParameterizedType builds the List<ApiObjectTemplate> type, so Moshi picks a list
     * adapter that reads each element with the ApiObjectTemplate adapter.
     */
    private val nullableListOfApiObjectTemplateAdapter: JsonAdapter<List<ApiObjectTemplate>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ApiObjectTemplate::class.java),
            emptySet(),
            "objectTemplates",
        )

    private val nullableListOfCommandFileAdapter: JsonAdapter<List<CommandFile>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CommandFile::class.java),
            emptySet(),
            "files",
        )

    /**
     * Returns "GeneratedJsonAdapter(ApiCommandTemplate)"; 40 is only the initial capacity of the
     * builder.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ApiCommandTemplate").append(')')
    }

    /**
     * Reads one JSON object in a single pass, in any key order, and fails if a required field is
     * absent or null.
     */
    override fun fromJson(reader: JsonReader): ApiCommandTemplate {
        // Each local stays null until its key is seen. For optional fields this means an absent
        // key and an explicit JSON null give the same result. A key repeated in the input
        // overwrites the earlier value, so the last occurrence wins.
        var authorId: Int? = null
        var canBeRejected: Boolean? = null
        var closeEventTemplateId: Any? = null
        var companyId: String? = null
        var confirmationTemplate: ApiConfirmationTemplate? = null
        var confirmationTemplateId: String? = null
        var createdAt: String? = null
        var estimatedTime: String? = null
        var id: String? = null
        var isReviewRequired: Boolean? = null
        var isVideoRequired: Boolean? = null
        var lastUsedAt: Any? = null
        var name: String? = null
        var nameTemplate: Any? = null
        var notes: Any? = null
        var notesTemplate: Any? = null
        var objectTemplates: List<ApiObjectTemplate>? = null
        var rejectEventTemplateId: Any? = null
        var revision: Int? = null
        var updatedAt: String? = null
        var usageCount: Int? = null
        var files: List<CommandFile>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Branches 0 to 21 follow the positions in options; any key not in that list returns
            // -1.
            when (reader.selectName(options)) {
                0 -> {
                    // A required field that is present but null fails at once, naming both the
                    // Kotlin property and the JSON key.
                    authorId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("authorId", "author_id", reader)
                }
                1 -> {
                    canBeRejected = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("canBeRejected", "can_be_rejected", reader)
                }
                // Optional fields take whatever the delegate returns, including null, without a
                // check.
                2 -> closeEventTemplateId = nullableAnyAdapter.fromJson(reader)
                3 -> {
                    companyId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("companyId", "company_id", reader)
                }
                4 -> confirmationTemplate = nullableApiConfirmationTemplateAdapter.fromJson(reader)
                5 -> confirmationTemplateId = nullableStringAdapter.fromJson(reader)
                6 -> {
                    createdAt = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
                }
                7 -> estimatedTime = nullableStringAdapter.fromJson(reader)
                8 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }
                9 -> {
                    isReviewRequired = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isReviewRequired", "is_review_required", reader)
                }
                10 -> {
                    isVideoRequired = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isVideoRequired", "is_video_required", reader)
                }
                11 -> lastUsedAt = nullableAnyAdapter.fromJson(reader)
                12 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                }
                13 -> nameTemplate = nullableAnyAdapter.fromJson(reader)
                14 -> notes = nullableAnyAdapter.fromJson(reader)
                15 -> notesTemplate = nullableAnyAdapter.fromJson(reader)
                16 -> objectTemplates = nullableListOfApiObjectTemplateAdapter.fromJson(reader)
                17 -> rejectEventTemplateId = nullableAnyAdapter.fromJson(reader)
                18 -> {
                    revision = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("revision", "revision", reader)
                }
                19 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("updatedAt", "updated_at", reader)
                }
                20 -> {
                    usageCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("usageCount", "usage_count", reader)
                }
                21 -> files = nullableListOfCommandFileAdapter.fromJson(reader)
                -1 -> {
                    // The unknown name and its whole value, even a nested object or array, are
                    // skipped, so extra keys from the server do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; an object that is not properly closed fails here, before any
        // field check.
        reader.endObject()

        // Required fields still null here were never seen in the input and fail with a
        // missing-property error. For example, an object lacking "revision" fails on that field
        // even when every other key is valid.
        return ApiCommandTemplate(
            authorId = authorId ?: throw Util.missingProperty("authorId", "author_id", reader),
            canBeRejected = canBeRejected
                ?: throw Util.missingProperty("canBeRejected", "can_be_rejected", reader),
            closeEventTemplateId = closeEventTemplateId,
            companyId = companyId ?: throw Util.missingProperty("companyId", "company_id", reader),
            confirmationTemplate = confirmationTemplate,
            confirmationTemplateId = confirmationTemplateId,
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
            estimatedTime = estimatedTime,
            id = id ?: throw Util.missingProperty("id", "id", reader),
            isReviewRequired = isReviewRequired
                ?: throw Util.missingProperty("isReviewRequired", "is_review_required", reader),
            isVideoRequired = isVideoRequired
                ?: throw Util.missingProperty("isVideoRequired", "is_video_required", reader),
            lastUsedAt = lastUsedAt,
            name = name ?: throw Util.missingProperty("name", "name", reader),
            nameTemplate = nameTemplate,
            notes = notes,
            notesTemplate = notesTemplate,
            objectTemplates = objectTemplates,
            rejectEventTemplateId = rejectEventTemplateId,
            revision = revision ?: throw Util.missingProperty("revision", "revision", reader),
            updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
            usageCount = usageCount ?: throw Util.missingProperty("usageCount", "usage_count", reader),
            files = files,
        )
    }

    /**
     * Rejects a null value outright; callers that need to write null must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ApiCommandTemplate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as the options table, so output read back by fromJson
        // lands in the same fields.
        writer.beginObject()
        writer.name("author_id")
        intAdapter.toJson(writer, value_.authorId)

        writer.name("can_be_rejected")
        booleanAdapter.toJson(writer, value_.canBeRejected)

        writer.name("close_event_template_id")
        // A null in a nullable field is passed to the delegate, which writes a JSON null; whether
        // that key then appears in the output depends on the writer's serializeNulls setting.
        nullableAnyAdapter.toJson(writer, value_.closeEventTemplateId)

        writer.name("company_id")
        stringAdapter.toJson(writer, value_.companyId)

        writer.name("confirmation_template")
        nullableApiConfirmationTemplateAdapter.toJson(writer, value_.confirmationTemplate)

        writer.name("confirmation_template_id")
        nullableStringAdapter.toJson(writer, value_.confirmationTemplateId)

        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)

        writer.name("estimated_time")
        nullableStringAdapter.toJson(writer, value_.estimatedTime)

        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("is_review_required")
        booleanAdapter.toJson(writer, value_.isReviewRequired)

        writer.name("is_video_required")
        booleanAdapter.toJson(writer, value_.isVideoRequired)

        writer.name("last_used_at")
        nullableAnyAdapter.toJson(writer, value_.lastUsedAt)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("name_template")
        nullableAnyAdapter.toJson(writer, value_.nameTemplate)

        writer.name("notes")
        nullableAnyAdapter.toJson(writer, value_.notes)

        writer.name("notes_template")
        nullableAnyAdapter.toJson(writer, value_.notesTemplate)

        writer.name("object_templates")
        nullableListOfApiObjectTemplateAdapter.toJson(writer, value_.objectTemplates)

        writer.name("reject_event_template_id")
        nullableAnyAdapter.toJson(writer, value_.rejectEventTemplateId)

        writer.name("revision")
        intAdapter.toJson(writer, value_.revision)

        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)

        writer.name("usage_count")
        intAdapter.toJson(writer, value_.usageCount)

        writer.name("files")
        nullableListOfCommandFileAdapter.toJson(writer, value_.files)

        // Closes the object only after all twenty-two keys; the nested file and template lists are
        // written in full by their own delegates before this.
        writer.endObject()
    }
}
