/*
 * Converts ApiComment to and from a JSON object through Moshi. The constructor asks the Moshi
 * instance for one delegate adapter per value type. fromJson maps each key to an index through
 * options and decodes the value into a nullable local. After the object closes, it checks that
 * every required property was seen before building the comment. toJson writes all fourteen keys in
 * a fixed order. Required properties fail on an explicit JSON null at once, and on absence only
 * after the whole object has been read.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

/**
 * The moshi argument is used only while the delegate fields are set up. Each fromJson call keeps
 * its working values in locals, so no parse state is held between calls.
 */
class ApiCommentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiComment>() {

    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on it. For example, "id" is ninth, so it arrives as 8. Reordering or
     * inserting names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "author",
        "author_id",
        "commentable_id",
        "commentable_type",
        "company_id",
        "created_at",
        "file",
        "file_id",
        "id",
        "is_confirmation",
        "template_id",
        "text",
        "text_html",
        "updated_at"
    )

    /**
     * The last argument is the property name Moshi puts into its error message if it cannot supply
     * an adapter for the type.
     */
    private val apiUserAdapter: JsonAdapter<ApiUser> = moshi.adapter(
        ApiUser::class.java,
        emptySet(),
        "author"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "authorId"
    )

    /**
     * This one adapter serves all seven non-null String properties, not only commentableId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "commentableId"
    )

    /**
     * Shared by file and template_id. Asking for Any lets Moshi return maps, lists, strings,
     * doubles, booleans or null, depending on what the JSON holds.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java,
        emptySet(),
        "commentFile"
    )

    /**
     * This is the same String type as stringAdapter, but typed nullable so a JSON null reaches
     * fileId without a check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "fileId"
    )

    /**
     * Moshi has no built-in UUID adapter, so this lookup succeeds only if the Moshi instance has
     * one registered.
     */
    private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(
        UUID::class.java,
        emptySet(),
        "id"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "isConfirmation"
    )

    /**
     * A fixed label that identifies this adapter in debug and error output. The 32 is only an
     * initial buffer capacity.
     */
    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("ApiComment").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ApiComment? {
        // Every local starts null so that a key missing from the JSON can be detected after the
        // loop. If a key appears twice, the later value overwrites the earlier one.
        var author: ApiUser? = null
        var authorId: Int? = null
        var commentableId: String? = null
        var commentableType: String? = null
        var companyId: String? = null
        var createdAt: String? = null
        var commentFile: Any? = null
        var fileId: String? = null
        var id: UUID? = null
        var isConfirmation: Boolean? = null
        var templateId: Any? = null
        var text: String? = null
        var textHtml: String? = null
        var updatedAt: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a matching entry in options, or -1 for any other
            // key.
            when (reader.selectName(options)) {
                0 -> {
                    author = apiUserAdapter.fromJson(reader)
                    if (author == null) {
                        // A key that is present but holds JSON null fails here, before the rest of
                        // the object is read.
                        throw Util.unexpectedNull("author", "author", reader)
                    }
                }

                1 -> {
                    authorId = intAdapter.fromJson(reader)
                    if (authorId == null) {
                        throw Util.unexpectedNull("authorId", "author_id", reader)
                    }
                }

                2 -> {
                    commentableId = stringAdapter.fromJson(reader)
                    if (commentableId == null) {
                        throw Util.unexpectedNull("commentableId", "commentable_id", reader)
                    }
                }

                3 -> {
                    commentableType = stringAdapter.fromJson(reader)
                    if (commentableType == null) {
                        throw Util.unexpectedNull("commentableType", "commentable_type", reader)
                    }
                }

                4 -> {
                    companyId = stringAdapter.fromJson(reader)
                    if (companyId == null) {
                        throw Util.unexpectedNull("companyId", "company_id", reader)
                    }
                }

                5 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    if (createdAt == null) {
                        throw Util.unexpectedNull("createdAt", "created_at", reader)
                    }
                }

                6 -> {
                    // There is no null check here, so an explicit null and an absent "file" key
                    // both leave commentFile null.
                    commentFile = nullableAnyAdapter.fromJson(reader)
                }

                7 -> {
                    fileId = nullableStringAdapter.fromJson(reader)
                }

                8 -> {
                    id = uUIDAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                9 -> {
                    isConfirmation = booleanAdapter.fromJson(reader)
                    if (isConfirmation == null) {
                        throw Util.unexpectedNull("isConfirmation", "is_confirmation", reader)
                    }
                }

                10 -> {
                    // Like commentFile, templateId stays null whether the key is absent or null.
                    templateId = nullableAnyAdapter.fromJson(reader)
                }

                11 -> {
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                }

                12 -> {
                    textHtml = stringAdapter.fromJson(reader)
                    if (textHtml == null) {
                        throw Util.unexpectedNull("textHtml", "text_html", reader)
                    }
                }

                13 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    if (updatedAt == null) {
                        throw Util.unexpectedNull("updatedAt", "updated_at", reader)
                    }
                }

                -1 -> {
                    // Both calls are needed: skipName drops the unknown key and skipValue drops
                    // its whole value, including nested objects. Without skipValue, the next
                    // hasNext/selectName would land on a value instead of a name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the reader is left just after this object for any caller
        // reading further.
        reader.endObject()

        // These checks run in declaration order, so only the first missing property is reported.
        // For example, if both "author" and "text" are absent, the exception names author.
        if (author == null) {
            throw Util.missingProperty("author", "author", reader)
        }
        if (authorId == null) {
            throw Util.missingProperty("authorId", "author_id", reader)
        }
        if (commentableId == null) {
            throw Util.missingProperty("commentableId", "commentable_id", reader)
        }
        if (commentableType == null) {
            throw Util.missingProperty("commentableType", "commentable_type", reader)
        }
        if (companyId == null) {
            throw Util.missingProperty("companyId", "company_id", reader)
        }
        if (createdAt == null) {
            throw Util.missingProperty("createdAt", "created_at", reader)
        }
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (isConfirmation == null) {
            throw Util.missingProperty("isConfirmation", "is_confirmation", reader)
        }
        if (text == null) {
            throw Util.missingProperty("text", "text", reader)
        }
        if (textHtml == null) {
            throw Util.missingProperty("textHtml", "text_html", reader)
        }
        if (updatedAt == null) {
            throw Util.missingProperty("updatedAt", "updated_at", reader)
        }

        // Every required local has passed its null check by now, so each one smart-casts to its
        // non-null type here.
        return ApiComment(
            author = author,
            authorId = authorId,
            commentableId = commentableId,
            commentableType = commentableType,
            companyId = companyId,
            createdAt = createdAt,
            commentFile = commentFile,
            fileId = fileId,
            id = id,
            isConfirmation = isConfirmation,
            templateId = templateId,
            text = text,
            textHtml = textHtml,
            updatedAt = updatedAt
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiComment?) {
        // A null comment is rejected rather than written as JSON null. The message points callers
        // to nullSafe() when null must be allowed.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options. Nullable properties are still passed to
        // their delegates, so the writer's own null handling decides how a null file, file_id or
        // template_id appears.
        writer.beginObject()
        writer.name("author")
        apiUserAdapter.toJson(writer, value_.author)
        writer.name("author_id")
        intAdapter.toJson(writer, value_.authorId)
        writer.name("commentable_id")
        stringAdapter.toJson(writer, value_.commentableId)
        writer.name("commentable_type")
        stringAdapter.toJson(writer, value_.commentableType)
        writer.name("company_id")
        stringAdapter.toJson(writer, value_.companyId)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("file")
        nullableAnyAdapter.toJson(writer, value_.commentFile)
        writer.name("file_id")
        nullableStringAdapter.toJson(writer, value_.fileId)
        writer.name("id")
        uUIDAdapter.toJson(writer, value_.id)
        writer.name("is_confirmation")
        booleanAdapter.toJson(writer, value_.isConfirmation)
        writer.name("template_id")
        nullableAnyAdapter.toJson(writer, value_.templateId)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("text_html")
        stringAdapter.toJson(writer, value_.textHtml)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }
}
