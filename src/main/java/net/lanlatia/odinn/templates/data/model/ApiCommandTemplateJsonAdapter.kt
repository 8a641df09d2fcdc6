/*
 * Converts ApiCommandTemplate to and from a JSON object using Moshi, with snake_case keys and a
 * few renames ("name" holds title, "notes" holds description). The constructor looks up one
 * delegate adapter per property type once, and both fromJson and toJson reuse them. fromJson reads
 * the keys in any order into nullable locals. It tracks which of the four properties with declared
 * defaults appeared by clearing bits in a mask, then builds the object either through the plain
 * constructor or through a reflected default-argument constructor cached in constructorRef. toJson
 * writes all sixteen keys in a fixed order.
 */
package net.lanlatia.odinn.templates.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.UUID
import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate.ApiCommandConfirmationTemplate
import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate.ApiCommandTemplateAverageTime
import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate.ApiCommandTemplateBarcode
import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate.ApiCommandTemplateFile
import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate.ApiCommandTemplateZone

/**
 * Registered as an internal Moshi JsonAdapter; it takes the Moshi instance only to resolve
 * delegate adapters and keeps no reference to it afterwards.
 */
@Suppress("ClassName")
internal class ApiCommandTemplateJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiCommandTemplate>() {

    /**
     * The position of each name here is the index that selectName returns in fromJson, so the when
     * branches depend on this order. Inserting or reordering a name shifts every later branch and
     * every mask bit tied to it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "revision",
        "name",
        "notes",
        "estimated_time",
        "is_video_required",
        "confirmation_type_id",
        "confirmation_template_id",
        "barcodes",
        "zones",
        "files",
        "author_id",
        "created_at",
        "updated_at",
        "confirmation_template",
        "average_time",
    )

    /**
     * The third argument is a field name Moshi uses only when reporting a failed adapter lookup.
     * This adapter is used for non-null id reads and writes.
     */
    private val uUIDAdapter: JsonAdapter<UUID> =
        moshi.adapter(UUID::class.java, kotlin.collections.emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "revision")

    /**
     * Shared by title, createdAt and updatedAt, so a change to String handling affects all three.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(), "title")

    /**
     * Looked up the same way as stringAdapter; the String? type only lets fromJson return JSON
     * null without throwing. It is used for description and estimatedTime.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(), "description")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, kotlin.collections.emptySet(), "isVideoRequired")

    /**
     * A nullable property that also has a default. An explicit JSON null stores null, while an
     * absent key leaves the constructor default in place.
     */
    private val nullableConfirmationTypeAdapter: JsonAdapter<ConfirmationType?> =
        moshi.adapter(ConfirmationType::class.java, kotlin.collections.emptySet(), "confirmationTypeId")

    private val nullableUUIDAdapter: JsonAdapter<UUID?> =
        moshi.adapter(UUID::class.java, kotlin.collections.emptySet(), "confirmationTemplateId")

    /**
     * Resolves the parameterized type List<ApiCommandTemplateBarcode> so Moshi can delegate each
     * element to that type's adapter. The zones and files adapters below are built the same way.
     */
    private val listOfApiCommandTemplateBarcodeAdapter: JsonAdapter<List<ApiCommandTemplateBarcode>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiCommandTemplateBarcode::class.java
            ),
            kotlin.collections.emptySet(),
            "barcodes"
        )

    private val listOfApiCommandTemplateZoneAdapter: JsonAdapter<List<ApiCommandTemplateZone>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiCommandTemplateZone::class.java
            ),
            kotlin.collections.emptySet(),
            "zones"
        )

    private val listOfApiCommandTemplateFileAdapter: JsonAdapter<List<ApiCommandTemplateFile>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiCommandTemplateFile::class.java
            ),
            kotlin.collections.emptySet(),
            "files"
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, kotlin.collections.emptySet(), "authorId")

    /**
     * Non-null type, so an explicit null for confirmation_template is rejected while reading, not
     * at construction.
     */
    private val apiCommandConfirmationTemplateAdapter: JsonAdapter<ApiCommandConfirmationTemplate> =
        moshi.adapter(
            ApiCommandConfirmationTemplate::class.java,
            kotlin.collections.emptySet(),
            "confirmationTemplate"
        )

    private val nullableApiCommandTemplateAverageTimeAdapter: JsonAdapter<ApiCommandTemplateAverageTime?> =
        moshi.adapter(
            ApiCommandTemplateAverageTime::class.java,
            kotlin.collections.emptySet(), "averageTime")

    /**
     * Lazily filled with the default-argument constructor. Volatile makes a value written by one
     * thread visible to others. Two threads racing may both do the reflective lookup, which only
     * repeats work because both find the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ApiCommandTemplate>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ApiCommandTemplate").append(')')
    }

    /**
     * The cast suppression covers the List casts in the fast path, where the mask already proves
     * the lists were read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ApiCommandTemplate {
        var id: UUID? = null
        var revision: Int? = null
        var title: String? = null
        var description: String? = null
        var estimatedTime: String? = null
        var isVideoRequired: Boolean? = null
        var confirmationTypeId: ConfirmationType? = null
        var confirmationTemplateId: UUID? = null
        var barcodes: List<ApiCommandTemplateBarcode>? = null
        var zones: List<ApiCommandTemplateZone>? = null
        var files: List<ApiCommandTemplateFile>? = null
        var authorId: Long? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        var confirmationTemplate: ApiCommandConfirmationTemplate? = null
        var averageTime: ApiCommandTemplateAverageTime? = null
        // All bits start at 1. A bit is cleared only when its defaulted property is read, so bits
        // that stay set mark parameters to be filled from their Kotlin defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicate key runs its branch again and the later value overwrites the earlier
            // one.
            when (reader.selectName(options)) {
                0 -> {
                    // A required property given as JSON null fails immediately with
                    // unexpectedNull, whose second argument is the JSON key. If the key is simply
                    // absent, the failure comes later as missingProperty.
                    id = uUIDAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    revision = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("revision", "revision", reader)
                }

                2 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "name", reader)
                }

                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                }

                4 -> {
                    estimatedTime = nullableStringAdapter.fromJson(reader)
                }

                5 -> {
                    isVideoRequired = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isVideoRequired", "is_video_required", reader)
                }

                6 -> {
                    confirmationTypeId = nullableConfirmationTypeAdapter.fromJson(reader)
                    // Bit 6 matches confirmationTypeId's parameter position, which is the seventh,
                    // zero-based 6. This bit is cleared even when the value is null, so an
                    // explicit null overrides the default.
                    mask = mask and (1 shl 6).inv()
                }

                7 -> {
                    confirmationTemplateId = nullableUUIDAdapter.fromJson(reader)
                }

                8 -> {
                    barcodes = listOfApiCommandTemplateBarcodeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("barcodes", "barcodes", reader)
                    // Bits 8, 9 and 10 match the positions of barcodes, zones and files in the
                    // constructor. Null is rejected above, so a cleared bit here also means the
                    // list is non-null.
                    mask = mask and (1 shl 8).inv()
                }

                9 -> {
                    zones = listOfApiCommandTemplateZoneAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("zones", "zones", reader)
                    mask = mask and (1 shl 9).inv()
                }

                10 -> {
                    files = listOfApiCommandTemplateFileAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("files", "files", reader)
                    mask = mask and (1 shl 10).inv()
                }

                11 -> {
                    authorId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("authorId", "author_id", reader)
                }

                12 -> {
                    createdAt = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
                }

                13 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("updatedAt", "updated_at", reader)
                }

                14 -> {
                    confirmationTemplate = apiCommandConfirmationTemplateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("confirmationTemplate", "confirmation_template", reader)
                }

                15 -> {
                    averageTime = nullableApiCommandTemplateAverageTimeAdapter.fromJson(reader)
                }

                -1 -> {
                    // Names not listed in options are skipped with their whole value, nested
                    // objects included, so unknown server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The mask is checked only after the object closes because a defaulted key may appear
        // anywhere in the input.
        reader.endObject()
        // All properties that have default values were present in the JSON
        return if (mask == -1857) {
            // Required values missing from the JSON still throw missingProperty here. Only the
            // four defaulted parameters are known to be present.
            ApiCommandTemplate(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                revision = revision
                    ?: throw Util.missingProperty("revision", "revision", reader),
                title = title ?: throw Util.missingProperty("title", "name", reader),
                description = description,
                estimatedTime = estimatedTime,
                isVideoRequired = isVideoRequired
                    ?: throw Util.missingProperty("isVideoRequired", "is_video_required", reader),
                confirmationTypeId = confirmationTypeId,
                confirmationTemplateId = confirmationTemplateId,
                barcodes = barcodes as List<ApiCommandTemplateBarcode>,
                zones = zones as List<ApiCommandTemplateZone>,
                files = files as List<ApiCommandTemplateFile>,
                authorId = authorId
                    ?: throw Util.missingProperty("authorId", "author_id", reader),
                createdAt = createdAt
                    ?: throw Util.missingProperty("createdAt", "created_at", reader),
                updatedAt = updatedAt
                    ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
                confirmationTemplate = confirmationTemplate
                    ?: throw Util.missingProperty("confirmationTemplate", "confirmation_template", reader),
                averageTime = averageTime,
            )
        } else {
            // Fetches the synthetic constructor Kotlin generates for default arguments. It has the
            // sixteen declared parameters plus an Int mask and a marker parameter, and the Class
            // argument list must match that order exactly.
            val localConstructor: Constructor<ApiCommandTemplate> =
                this.constructorRef ?: ApiCommandTemplate::class.java.getDeclaredConstructor(
                    UUID::class.java, Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    ConfirmationType::class.java, UUID::class.java,
                    List::class.java, List::class.java,
                    List::class.java, Long::class.javaPrimitiveType,
                    String::class.java, String::class.java,
                    ApiCommandConfirmationTemplate::class.java, ApiCommandTemplateAverageTime::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // Caches the constructor so later reads skip the reflective lookup.
                    this.constructorRef = it
                }
            // Example: JSON without "zones" leaves bit 9 set, so the constructor ignores the null
            // passed for zones and uses its declared default. The trailing null fills the marker
            // parameter. Exceptions thrown inside the constructor reach the caller wrapped by
            // reflection.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                revision ?: throw Util.missingProperty("revision", "revision", reader),
                title
                    ?: throw Util.missingProperty("title", "name", reader),
                description,
                estimatedTime,
                isVideoRequired ?: throw Util.missingProperty(
                    "isVideoRequired", "is_video_required", reader
                ),
                confirmationTypeId,
                confirmationTemplateId,
                barcodes,
                zones,
                files,
                authorId ?: throw Util.missingProperty("authorId", "author_id", reader),
                createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
                updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
                confirmationTemplate ?: throw Util.missingProperty(
                    "confirmationTemplate", "confirmation_template", reader
                ),
                averageTime,
                mask,
                null
            )
        }
    }

    /**
     * Writes every property in the same order as options. Nullable properties pass through the
     * nullable adapters, so whether a null is written depends on the writer's null-serialization
     * setting.
     */
    override fun toJson(writer: JsonWriter, value_: ApiCommandTemplate?) {
        // A null top-level value is rejected; the message points callers to nullSafe() for writing
        // nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        uUIDAdapter.toJson(writer, value_.id)

        writer.name("revision")
        intAdapter.toJson(writer, value_.revision)

        // Writes title under the "name" key, matching the mapping fromJson reads, so the output
        // can be parsed back by this adapter.
        writer.name("name")
        stringAdapter.toJson(writer, value_.title)

        // Written under "notes", the same key fromJson maps to description.
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.description)

        writer.name("estimated_time")
        nullableStringAdapter.toJson(writer, value_.estimatedTime)

        writer.name("is_video_required")
        booleanAdapter.toJson(writer, value_.isVideoRequired)

        // Written even when the value equals its Kotlin default, so a round trip clears bit 6 and
        // takes the plain-constructor path in fromJson.
        writer.name("confirmation_type_id")
        nullableConfirmationTypeAdapter.toJson(writer, value_.confirmationTypeId)

        writer.name("confirmation_template_id")
        nullableUUIDAdapter.toJson(writer, value_.confirmationTemplateId)

        writer.name("barcodes")
        listOfApiCommandTemplateBarcodeAdapter.toJson(writer, value_.barcodes)

        writer.name("zones")
        listOfApiCommandTemplateZoneAdapter.toJson(writer, value_.zones)

        writer.name("files")
        listOfApiCommandTemplateFileAdapter.toJson(writer, value_.files)

        writer.name("author_id")
        longAdapter.toJson(writer, value_.authorId)

        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)

        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)

        writer.name("confirmation_template")
        // The confirmation template always goes through its own delegate adapter, which writes the
        // nested object.
        apiCommandConfirmationTemplateAdapter.toJson(writer, value_.confirmationTemplate)

        writer.name("average_time")
        nullableApiCommandTemplateAverageTimeAdapter.toJson(writer, value_.averageTime)

        // Closes the object opened by beginObject; every name written above must be followed by a
        // value before this point, or the writer throws.
        writer.endObject()
    }
}
