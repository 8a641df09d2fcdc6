/*
 * Converts ApiCommandStatusUpdate to and from JSON with the keys status and notes, where notes
 * maps to description. fromJson records in mask0 which defaulted parameters appeared. It then
 * calls the constructor directly or uses a cached reflective one that applies Kotlin defaults.
 * toJson always writes both keys.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ApiCommandStatusUpdateJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiCommandStatusUpdate>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "notes")

    private val statusAdapter: JsonAdapter<ApiCommand.Status> =
        moshi.adapter(ApiCommand.Status::class.java, emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "description")

    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ApiCommandStatusUpdate").append(')')
    }

    public override fun fromJson(reader: JsonReader): ApiCommandStatusUpdate {
        var status: ApiCommand.Status? = null
        var description: String? = null
        // All bits start set, meaning every defaulted parameter is absent; bit 1 stands for
        // description.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1 even when notes is an explicit null, so that null is passed
                    // instead of the default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with notes present, mask0 is 0xfffffffd and the plain constructor runs. With
        // only status present, mask0 stays -1, and the defaults path lets description take its
        // declared default.
        return if (mask0 == 0xfffffffd.toInt()) {
            ApiCommandStatusUpdate(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                description = description
            )
        } else {
            // The defaults constructor takes the arguments plus the mask and a marker; it is
            // looked up once and cached, and concurrent first calls may each look it up before one
            // stores it.
            val localConstructor: Constructor<ApiCommandStatusUpdate> = this.constructorRef ?:
                ApiCommandStatusUpdate::class.java.getDeclaredConstructor(ApiCommand.Status::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            localConstructor.newInstance(
                status ?: throw Util.missingProperty("status", "status", reader),
                description,
                mask0,
                null
            )
        }
    }

    @Volatile
    private var constructorRef: Constructor<ApiCommandStatusUpdate>? = null

    public override fun toJson(writer: JsonWriter, `value`: ApiCommandStatusUpdate?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, `value`.status)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, `value`.description)
        writer.endObject()
    }
}
