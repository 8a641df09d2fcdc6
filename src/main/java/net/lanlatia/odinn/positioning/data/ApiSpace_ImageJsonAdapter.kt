/*
 * Reads and writes ApiSpace.Image as a JSON object with Moshi, turning twenty snake_case keys into
 * Int, String and Boolean properties. Three delegate adapters are obtained once from the given
 * Moshi and shared by every field of their type. Reading fills nullable locals and builds the
 * Image only after the closing brace. Writing emits the same twenty keys in alphabetical order.
 */
package net.lanlatia.odinn.positioning.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ApiSpace_ImageJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSpace.Image>() {
    /**
     * The index of each name here is the branch number in fromJson's when, so the list and the
     * branches must change together; for example, "is_image" is index 7 and "url" is index 18.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("author_id", "company_id",
        "created_at", "height", "id", "is_audio", "is_document", "is_image", "is_video", "mime",
        "name", "object_id", "object_type", "preview", "size", "thumbnail", "title", "updated_at",
        "url", "width")

    /**
     * Shared by author_id, height, size and width, so the image's height and width are Int, while
     * ApiSpace reads its own height and width as Float.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "authorId")

    /**
     * Shared by all twelve string keys, including created_at and updated_at, which stay unparsed
     * text.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "companyId")

    /**
     * Shared by the four is_* keys; a missing key leaves its flag null, so callers can see true,
     * false or null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isAudio")

    /**
     * The capacity 36 equals 21 + 14 + 1 characters appended, so the builder never has to grow.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ApiSpace.Image").append(')')
    }

    public override fun fromJson(reader: JsonReader): ApiSpace.Image {
        // Every local starts null and is only overwritten when its key appears, so {} yields an
        // Image with all twenty properties null.
        var authorId: Int? = null
        var companyId: String? = null
        var createdAt: String? = null
        var height: Int? = null
        var id: String? = null
        var isAudio: Boolean? = null
        var isDocument: Boolean? = null
        var isImage: Boolean? = null
        var isVideo: Boolean? = null
        var mime: String? = null
        var name: String? = null
        var objectId: String? = null
        var objectType: String? = null
        var preview: String? = null
        var size: Int? = null
        var thumbnail: String? = null
        var title: String? = null
        var updatedAt: String? = null
        var url: String? = null
        var width: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Worked case: {"is_image":true,"url":null,"extra":[1,2]} hits index 7 and sets
            // isImage to true, then index 18, where the JSON null keeps url null, then -1 for
            // "extra", whose whole array is skipped.
            when (reader.selectName(this.options)) {
                0 -> authorId = this.nullableIntAdapter.fromJson(reader)
                1 -> companyId = this.nullableStringAdapter.fromJson(reader)
                2 -> createdAt = this.nullableStringAdapter.fromJson(reader)
                3 -> height = this.nullableIntAdapter.fromJson(reader)
                4 -> id = this.nullableStringAdapter.fromJson(reader)
                5 -> isAudio = this.nullableBooleanAdapter.fromJson(reader)
                6 -> isDocument = this.nullableBooleanAdapter.fromJson(reader)
                7 -> isImage = this.nullableBooleanAdapter.fromJson(reader)
                8 -> isVideo = this.nullableBooleanAdapter.fromJson(reader)
                9 -> mime = this.nullableStringAdapter.fromJson(reader)
                10 -> name = this.nullableStringAdapter.fromJson(reader)
                11 -> objectId = this.nullableStringAdapter.fromJson(reader)
                12 -> objectType = this.nullableStringAdapter.fromJson(reader)
                13 -> preview = this.nullableStringAdapter.fromJson(reader)
                14 -> size = this.nullableIntAdapter.fromJson(reader)
                15 -> thumbnail = this.nullableStringAdapter.fromJson(reader)
                16 -> title = this.nullableStringAdapter.fromJson(reader)
                17 -> updatedAt = this.nullableStringAdapter.fromJson(reader)
                18 -> url = this.nullableStringAdapter.fromJson(reader)
                19 -> width = this.nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a nested array or object in full, so the loop resumes at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace leaves the reader just after this object, ready for the
        // enclosing value.
        reader.endObject()
        return ApiSpace.Image(
            authorId = authorId,
            companyId = companyId,
            createdAt = createdAt,
            height = height,
            id = id,
            isAudio = isAudio,
            isDocument = isDocument,
            isImage = isImage,
            isVideo = isVideo,
            mime = mime,
            name = name,
            objectId = objectId,
            objectType = objectType,
            preview = preview,
            size = size,
            thumbnail = thumbnail,
            title = title,
            updatedAt = updatedAt,
            url = url,
            width = width
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ApiSpace.Image?) {
        // Null is rejected here instead of being written as a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written unconditionally; null values drop out only if the writer's
        // serializeNulls setting is off.
        writer.beginObject()
        writer.name("author_id")
        this.nullableIntAdapter.toJson(writer, value_.authorId)

        writer.name("company_id")
        this.nullableStringAdapter.toJson(writer, value_.companyId)

        writer.name("created_at")
        this.nullableStringAdapter.toJson(writer, value_.createdAt)

        writer.name("height")
        this.nullableIntAdapter.toJson(writer, value_.height)

        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)

        writer.name("is_audio")
        this.nullableBooleanAdapter.toJson(writer, value_.isAudio)

        writer.name("is_document")
        this.nullableBooleanAdapter.toJson(writer, value_.isDocument)

        writer.name("is_image")
        this.nullableBooleanAdapter.toJson(writer, value_.isImage)

        writer.name("is_video")
        this.nullableBooleanAdapter.toJson(writer, value_.isVideo)

        writer.name("mime")
        this.nullableStringAdapter.toJson(writer, value_.mime)

        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)

        writer.name("object_id")
        this.nullableStringAdapter.toJson(writer, value_.objectId)

        writer.name("object_type")
        this.nullableStringAdapter.toJson(writer, value_.objectType)

        writer.name("preview")
        this.nullableStringAdapter.toJson(writer, value_.preview)

        writer.name("size")
        this.nullableIntAdapter.toJson(writer, value_.size)

        writer.name("thumbnail")
        this.nullableStringAdapter.toJson(writer, value_.thumbnail)

        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value_.title)

        writer.name("updated_at")
        this.nullableStringAdapter.toJson(writer, value_.updatedAt)

        writer.name("url")
        this.nullableStringAdapter.toJson(writer, value_.url)

        writer.name("width")
        this.nullableIntAdapter.toJson(writer, value_.width)

        writer.endObject()
    }
}
