/*
 * Converts ApiGuideline.Block to and from a JSON object with four optional string fields, all read
 * and written through one shared nullable string adapter. fromJson walks the object's names, maps
 * each one to a field by its index in the option table, skips unknown names and builds the Block
 * at the end; toJson writes the same four names in a fixed order.
 */
package net.lanlatia.odinn.updater.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import net.lanlatia.odinn.updater.data.ApiGuideline.Block

/**
 * Moshi adapter for [ApiGuideline.Block].
 */
class ApiGuideline_BlockJsonAdapter(moshi: Moshi) : JsonAdapter<Block>() {

    /**
     * List of possible JSON fields
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("html", "text", "title", "type")

    /**
     * Adapter shared by all string fields
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "html"
    )

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ApiGuideline.Block").append(')')
    }

    override fun fromJson(reader: JsonReader): Block {
        var html: String? = null
        var text: String? = null
        var title: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The indexes 0 to 3 follow the order given to Options.of, which is html, text, title,
            // type; changing one list without the other sends values into the wrong field.
            when (reader.selectName(options)) {
                0 -> {
                    html = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    text = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    type = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader positioned at the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields missing from the JSON stay null, and a name that appears twice keeps its last
        // value.
        return Block(
            html = html,
            text = text,
            title = title,
            type = type
        )
    }

    override fun toJson(writer: JsonWriter, value_: Block?) {
        // A null Block is refused here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("html")
        nullableStringAdapter.toJson(writer, value_.html)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
