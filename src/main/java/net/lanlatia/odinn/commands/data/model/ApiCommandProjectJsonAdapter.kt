/*
 * Converts ApiCommandProject to and from JSON objects with the keys template and start_at. Reading
 * walks the object once and sends each key, by its index in options, to the matching delegate
 * adapter, skipping unknown keys. It then checks that template was seen before it builds the
 * instance. Writing emits both keys in a fixed order, and start_at is written even when it is
 * null.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiCommandProjectJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiCommandProject>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is template and 1 is
     * start_at.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("template", "start_at")

    private val apiCommandProjectTemplateAdapter: JsonAdapter<ApiCommandProjectTemplate> =
        moshi.adapter(ApiCommandProjectTemplate::class.java, emptySet(), "template")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "startAt")

    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ApiCommandProject").append(')')
    }

    public override fun fromJson(reader: JsonReader): ApiCommandProject {
        var template: ApiCommandProjectTemplate? = null
        var startAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for template fails at once with unexpectedNull, rather
                // than reaching the missing-property check after the loop.
                0 -> template = apiCommandProjectTemplateAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("template", "template", reader)
                // An absent start_at and an explicit null both leave startAt null.
                1 -> startAt = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiCommandProject(
            template = template ?: throw Util.missingProperty("template", "template", reader),
            startAt = startAt
        )
    }

    public override fun toJson(writer: JsonWriter, `value`: ApiCommandProject?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("template")
        apiCommandProjectTemplateAdapter.toJson(writer, `value`.template)
        writer.name("start_at")
        nullableStringAdapter.toJson(writer, `value`.startAt)
        writer.endObject()
    }
}
