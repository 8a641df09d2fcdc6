/*
 * Reads and writes ApiSpace as a JSON object with Moshi, mapping snake_case keys onto the class's
 * properties. The constructor asks the given Moshi for one delegate adapter per value type. Both
 * directions route every field through these shared delegates, so nested images and zones go
 * through whatever adapters Moshi supplies for ApiSpace.Image and ApiZone. Reading accepts any
 * subset of keys in any order, while writing emits all twelve keys in a fixed order.
 */
package net.lanlatia.odinn.positioning.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class ApiSpaceJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSpace>() {
    /**
     * selectName returns a key's position in this list, and each position is wired to one branch
     * in fromJson, so inserting or reordering names shifts every later field; "notes" at index 11
     * fills description.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("author_id", "company_id",
        "height", "id", "image", "image_offset_x", "image_offset_y", "image_scale", "name", "width",
        "zones", "notes")

    /**
     * One Int? delegate serves author_id, image_offset_x, image_offset_y and image_scale;
     * selectName and writer.name choose the key, not the trailing string.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "authorId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "companyId")

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
        emptySet(), "height")

    private val nullableImageAdapter: JsonAdapter<ApiSpace.Image?> =
        moshi.adapter(ApiSpace.Image::class.java, emptySet(), "image")

    /**
     * The nullable List type lets a missing key leave zones null, which is distinct from an empty
     * list.
     */
    private val nullableListOfApiZoneAdapter: JsonAdapter<List<ApiZone>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiZone::class.java), emptySet(),
        "zones")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ApiSpace").append(')')
    }

    public override fun fromJson(reader: JsonReader): ApiSpace {
        // Every local starts null and stays null when its key is absent, so an empty object {}
        // yields an ApiSpace with all twelve properties null; no key is required.
        var authorId: Int? = null
        var companyId: String? = null
        var height: Float? = null
        var id: String? = null
        var image: ApiSpace.Image? = null
        var imageOffsetX: Int? = null
        var imageOffsetY: Int? = null
        var imageScale: Int? = null
        var name: String? = null
        var width: Float? = null
        var zones: List<ApiZone>? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Worked case: for {"notes":"x","foo":1}, selectName returns 11 for notes, setting
            // description to "x", then -1 for foo, which is skipped; the rest stay null. A key
            // seen twice keeps its last value.
            when (reader.selectName(this.options)) {
                0 -> authorId = this.nullableIntAdapter.fromJson(reader)
                1 -> companyId = this.nullableStringAdapter.fromJson(reader)
                2 -> height = this.nullableFloatAdapter.fromJson(reader)
                3 -> id = this.nullableStringAdapter.fromJson(reader)
                4 -> image = this.nullableImageAdapter.fromJson(reader)
                5 -> imageOffsetX = this.nullableIntAdapter.fromJson(reader)
                6 -> imageOffsetY = this.nullableIntAdapter.fromJson(reader)
                7 -> imageScale = this.nullableIntAdapter.fromJson(reader)
                8 -> name = this.nullableStringAdapter.fromJson(reader)
                9 -> width = this.nullableFloatAdapter.fromJson(reader)
                10 -> zones = this.nullableListOfApiZoneAdapter.fromJson(reader)
                11 -> description = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiSpace(
            authorId = authorId,
            companyId = companyId,
            height = height,
            id = id,
            image = image,
            imageOffsetX = imageOffsetX,
            imageOffsetY = imageOffsetY,
            imageScale = imageScale,
            name = name,
            width = width,
            zones = zones,
            description = description
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ApiSpace?) {
        // fromJson never returns null, but writing rejects a null ApiSpace outright.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All twelve keys are written even when their values are null; whether a null pair appears
        // in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("author_id")
        this.nullableIntAdapter.toJson(writer, value_.authorId)

        writer.name("company_id")
        this.nullableStringAdapter.toJson(writer, value_.companyId)

        writer.name("height")
        this.nullableFloatAdapter.toJson(writer, value_.height)

        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)

        writer.name("image")
        this.nullableImageAdapter.toJson(writer, value_.image)

        writer.name("image_offset_x")
        this.nullableIntAdapter.toJson(writer, value_.imageOffsetX)

        writer.name("image_offset_y")
        this.nullableIntAdapter.toJson(writer, value_.imageOffsetY)

        writer.name("image_scale")
        this.nullableIntAdapter.toJson(writer, value_.imageScale)

        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)

        writer.name("width")
        this.nullableFloatAdapter.toJson(writer, value_.width)

        writer.name("zones")
        this.nullableListOfApiZoneAdapter.toJson(writer, value_.zones)

        // description is written under "notes", matching index 11 in options, so a written object
        // reads back into the same property.
        writer.name("notes")
        this.nullableStringAdapter.toJson(writer, value_.description)

        writer.endObject()
    }
}
