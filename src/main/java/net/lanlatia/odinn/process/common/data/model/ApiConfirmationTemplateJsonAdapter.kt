/*
 * Converts ApiConfirmationTemplate objects to and from JSON objects with snake_case keys, passing
 * each field to a Moshi adapter that the constructor looks up once per type. fromJson walks the
 * object's keys in whatever order they arrive and matches each against the options list to pick a
 * branch. It holds the values in local variables until the object is closed, then builds the
 * template in one constructor call. Nine keys are required: a JSON null for one of them is
 * rejected while reading, and an absent one fails after the whole object has been read. toJson
 * writes the same twenty keys in a fixed order.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
    "DEPRECATION",
    "ArrayInDataClass",
    "EnumEntryName",
    "RemoveRedundantQualifierName",
    "UnusedImport",
    "unused",
    "MISSING_DEPENDENCY_CLASS",
    "FINAL_UPPER_BOUND",
    "RedundantNullableReturnType",
    "BASE_FORWARD_EXPORT_ERROR",
)
class ApiConfirmationTemplateJsonAdapter(moshi: Moshi) : JsonAdapter<ApiConfirmationTemplate>() {

    /**
     * selectName returns the position of a key in this list, so each branch number in fromJson
     * depends on this order; inserting or reordering a key without renumbering the branches would
     * store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "author_id",
        "company_id",
        "confirmation_object_id",
        "confirmation_type_id",
        "created_at",
        "deleted_at",
        "id",
        "is_ml_used",
        "is_quantifiable",
        "max_delay",
        "max_duration",
        "min_delay",
        "min_duration",
        "order",
        "params",
        "parent_id",
        "quantifiable_objects_field_key",
        "root_id",
        "string_value",
        "updated_at",
    )

    /**
     * Each adapter is shared by every field of its type, and the trailing name does not tie it to
     * one field, so intAdapter also serves order and stringAdapter also serves confirmationTypeId,
     * createdAt, id, rootId and updatedAt.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "authorId",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "companyId",
    )

    /**
     * Fields whose JSON shape is open are read through Moshi's Any adapter, which yields maps,
     * lists, strings, doubles, booleans or null; none of the keys read with it is required.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java,
        emptySet(),
        "confirmationObjectId",
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isQuantifiable")

    private val nullableApiConfirmationTemplateParamsAdapter:
            JsonAdapter<ApiConfirmationTemplateParams?> = moshi.adapter(
        ApiConfirmationTemplateParams::class.java,
        emptySet(),
        "params",
    )

    /**
     * fromJson checks stringAdapter's results for null but keeps this adapter's results as read,
     * so parentId, quantifiableObjectsFieldKey and stringValue may be null or absent.
     */
    private val nullableStringAdapter:
            JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "parentId")

    /**
     * Returns a fixed label naming the target type; the 45 only presizes the builder.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ApiConfirmationTemplate").append(')')
    }

    /**
     * Every local starts as null so that after the loop null means the key never appeared, which
     * is what triggers missingProperty for the required fields; if a key repeats, the later value
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): ApiConfirmationTemplate {
        var authorId: Int? = null
        var companyId: String? = null
        var confirmationObjectId: Any? = null
        var confirmationTypeId: String? = null
        var createdAt: String? = null
        var deletedAt: Any? = null
        var id: String? = null
        var isMlUsed: Any? = null
        var isQuantifiable: Boolean? = null
        var maxDelay: Any? = null
        var maxDuration: Any? = null
        var minDelay: Any? = null
        var minDuration: Any? = null
        var order: Int? = null
        var params: ApiConfirmationTemplateParams? = null
        var parentId: String? = null
        var quantifiableObjectsFieldKey: String? = null
        var rootId: String? = null
        var stringValue: String? = null
        var updatedAt: String? = null
        // Throws if the next token does not open an object, so a JSON array or a bare value at
        // this position fails here.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For required fields a JSON null is rejected rather than stored, and the error
                // names both the Kotlin field and the JSON key.
                0 ->
                    authorId = intAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull(
                        "authorId",
                        "author_id",
                        reader,
                    )

                1 ->
                    companyId = stringAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull(
                        "companyId",
                        "company_id",
                        reader,
                    )

                // Nullable fields take the adapter's result as it is, so an explicit null and an
                // absent key both end up as null in the template.
                2 ->
                    confirmationObjectId = nullableAnyAdapter
                        .fromJson(reader)

                3 -> confirmationTypeId = stringAdapter
                    .fromJson(reader) ?: throw Util.unexpectedNull(
                    "confirmationTypeId", "confirmation_type_id", reader
                )

                4 ->
                    createdAt = stringAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull(
                        "createdAt",
                        "created_at",
                        reader,
                    )

                5 ->
                    deletedAt = nullableAnyAdapter
                        .fromJson(reader)

                6 ->
                    id = stringAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

                7 ->
                    isMlUsed = nullableAnyAdapter
                        .fromJson(reader)

                // isQuantifiable must be a JSON boolean, while isMlUsed above goes through the Any
                // adapter and accepts any value.
                8 ->
                    isQuantifiable = booleanAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull(
                        "isQuantifiable", "is_quantifiable", reader
                    )

                9 ->
                    maxDelay = nullableAnyAdapter
                        .fromJson(reader)

                10 ->
                    maxDuration = nullableAnyAdapter
                        .fromJson(reader)

                11 ->
                    minDelay = nullableAnyAdapter
                        .fromJson(reader)

                12 ->
                    minDuration = nullableAnyAdapter
                        .fromJson(reader)

                13 ->
                    order = intAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)

                // A nested object is handed to the adapter Moshi supplies for
                // ApiConfirmationTemplateParams; a JSON null or an absent key leaves params null.
                14 -> params = nullableApiConfirmationTemplateParamsAdapter
                    .fromJson(reader)

                15 ->
                    parentId = nullableStringAdapter
                        .fromJson(reader)

                16 ->
                    quantifiableObjectsFieldKey = nullableStringAdapter
                        .fromJson(reader)

                // rootId is required even though parentId may be null, so a template with no
                // parent still has to carry a root_id.
                17 ->
                    rootId = stringAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull(
                        "rootId",
                        "root_id",
                        reader,
                    )

                18 ->
                    stringValue = nullableStringAdapter
                        .fromJson(reader)

                19 ->
                    updatedAt = stringAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull(
                        "updatedAt",
                        "updated_at",
                        reader,
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone leaves the value unread; skipValue consumes it, including any
                    // nested object or array, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; the required fields are checked only after this point, so a
        // missing one is reported after the whole object has been read.
        reader.endObject()
        // Example: an object that lacks root_id but has every other required key is read fully and
        // then throws missingProperty for rootId, while the optional fields go in as read or as
        // null.
        return ApiConfirmationTemplate(
            authorId = authorId ?: throw Util.missingProperty(
                "authorId",
                "author_id",
                reader,
            ),
            companyId = companyId ?: throw Util.missingProperty(
                "companyId", "company_id", reader
            ),
            confirmationObjectId = confirmationObjectId,
            confirmationTypeId = confirmationTypeId ?: throw Util.missingProperty(
                "confirmationTypeId", "confirmation_type_id", reader
            ),
            createdAt = createdAt ?: throw Util.missingProperty(
                "createdAt",
                "created_at",
                reader,
            ),
            deletedAt = deletedAt,
            id = id ?: throw Util.missingProperty("id", "id", reader),
            isMlUsed = isMlUsed,
            isQuantifiable = isQuantifiable ?: throw Util.missingProperty(
                "isQuantifiable", "is_quantifiable", reader
            ),
            maxDelay = maxDelay,
            maxDuration = maxDuration,
            minDelay = minDelay,
            minDuration = minDuration,
            order = order ?: throw Util.missingProperty("order", "order", reader),
            params = params,
            parentId = parentId,
            quantifiableObjectsFieldKey = quantifiableObjectsFieldKey,
            rootId = rootId ?: throw Util.missingProperty("rootId", "root_id", reader),
            stringValue = stringValue,
            updatedAt = updatedAt ?: throw Util.missingProperty(
                "updatedAt",
                "updated_at",
                reader,
            ),
        )
    }

    /**
     * Refuses null instead of writing a JSON null; a caller that needs nulls wraps this adapter
     * with nullSafe, which handles null before this method is reached.
     */
    override fun toJson(writer: JsonWriter, value_: ApiConfirmationTemplate?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // All twenty keys are written in the same order as the options list; for nullable fields
        // the adapter writes a JSON null, and whether that key then appears depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("author_id")
        intAdapter.toJson(writer, value_.authorId)
        writer.name("company_id")
        stringAdapter.toJson(writer, value_.companyId)
        writer.name("confirmation_object_id")
        nullableAnyAdapter.toJson(writer, value_.confirmationObjectId)
        writer.name("confirmation_type_id")
        stringAdapter.toJson(writer, value_.confirmationTypeId)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("deleted_at")
        nullableAnyAdapter.toJson(writer, value_.deletedAt)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("is_ml_used")
        nullableAnyAdapter.toJson(writer, value_.isMlUsed)
        writer.name("is_quantifiable")
        booleanAdapter.toJson(writer, value_.isQuantifiable)
        writer.name("max_delay")
        nullableAnyAdapter.toJson(writer, value_.maxDelay)
        writer.name("max_duration")
        nullableAnyAdapter.toJson(writer, value_.maxDuration)
        writer.name("min_delay")
        nullableAnyAdapter.toJson(writer, value_.minDelay)
        writer.name("min_duration")
        nullableAnyAdapter.toJson(writer, value_.minDuration)
        writer.name("order")
        intAdapter.toJson(writer, value_.order)
        writer.name("params")
        nullableApiConfirmationTemplateParamsAdapter.toJson(writer, value_.params)
        writer.name("parent_id")
        nullableStringAdapter.toJson(writer, value_.parentId)
        writer.name("quantifiable_objects_field_key")
        nullableStringAdapter.toJson(writer, value_.quantifiableObjectsFieldKey)
        writer.name("root_id")
        stringAdapter.toJson(writer, value_.rootId)
        writer.name("string_value")
        nullableStringAdapter.toJson(writer, value_.stringValue)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }

}
