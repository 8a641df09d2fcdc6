/*
 * Reads and writes ApiConfirmationTemplateParams and lets either JSON key be absent so that the
 * class's own default applies. fromJson records in a bit mask which keys arrived. When both did,
 * it calls the constructor directly; otherwise it calls Kotlin's defaults constructor by
 * reflection and caches that lookup in constructorRef. toJson writes both keys every time.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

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
class ApiConfirmationTemplateParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiConfirmationTemplateParams>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "template",
        "not_twin",
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "template")

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("ApiConfirmationTemplateParams").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<ApiConfirmationTemplateParams>? = null

    override fun fromJson(reader: JsonReader): ApiConfirmationTemplateParams {
        var template: Boolean? = false
        var notTwin: Boolean? = false
        // Starts with all bits set; reading template clears bit 0 and reading not_twin clears bit
        // 1, so each bit still set marks a parameter the constructor must default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    template = booleanAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull("template", "template", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    notTwin = booleanAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull("notTwin", "not_twin", reader)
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
        // Example: with both keys present, -1 loses bits 0 and 1 and equals 0xfffffffc, so the
        // direct call runs; with only template present, bit 1 stays set and the mask is
        // 0xfffffffe, which takes the reflective path.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ApiConfirmationTemplateParams(
                template = template!!,
                notTwin = notTwin!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ApiConfirmationTemplateParams> =
                this.constructorRef ?:
                ApiConfirmationTemplateParams::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The defaults constructor takes both values, the mask and a null marker; for each set
            // bit it ignores the value passed, here the initial false, and uses the declared
            // default.
            localConstructor.newInstance(template, notTwin, mask0, null)
        }
    }

    /**
     * Nulls are refused rather than written, and both flags are written every time, so the output
     * never relies on defaults.
     */
    override fun toJson(writer: JsonWriter, value_: ApiConfirmationTemplateParams?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("template")
        booleanAdapter.toJson(writer, value_.template)
        writer.name("not_twin")
        booleanAdapter.toJson(writer, value_.notTwin)
        writer.endObject()
    }

}
