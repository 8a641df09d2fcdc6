/*
 * Converts ApiDuty objects to and from JSON objects with the keys id, name, notes, company_id and
 * pivot. Each value is handed to a field adapter obtained from the Moshi instance. fromJson
 * accepts keys in any order and records in a bit mask which optional keys appeared. It then builds
 * the object with the normal constructor, or, when some keys were absent, through a reflectively
 * found defaults constructor that it caches in a field. toJson writes the same five keys in a
 * fixed order.
 */
package net.lanlatia.odinn.users.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.UUID

class ApiDutyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiDuty>() {
    /**
     * selectName returns a key's position in this list, so the when branches in fromJson depend on
     * this exact order; for example, company_id is index 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "notes",
            "company_id", "pivot")

    private val uuidAdapter: JsonAdapter<UUID> = moshi.adapter<UUID>(UUID::class.java,
            emptySet(), "id")

    /**
     * Both name and notes use this adapter, since both are nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "name")

    private val companyIdAdapter: JsonAdapter<UUID?> = moshi.adapter<UUID?>(UUID::class.java,
            emptySet(), "companyID")

    private val pivotAdapter: JsonAdapter<ApiDutyPivot?> =
            moshi.adapter<ApiDutyPivot?>(ApiDutyPivot::class.java, emptySet(), "pivot")

    /**
     * This holds the constructor after the first reflective lookup, so later calls on the defaults
     * path skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<ApiDuty>? = null

    /**
     * The capacity of 29 is the exact length: 21 characters of prefix, 7 for ApiDuty and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("ApiDuty").append(')') }

    override fun fromJson(reader: JsonReader): ApiDuty {
        var id: UUID? = null
        var name: String? = null
        var notes: String? = null
        var companyID: UUID? = null
        var pivot: ApiDutyPivot? = null
        // The mask starts with every bit set. Bits 1 to 4 are cleared when name, notes, company_id
        // or pivot is read, even if its JSON value is null, so an explicit null replaces a
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id
                    id = uuidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }

                1 -> {
                    // name
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    // notes
                    notes = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    // companyID
                    companyID = companyIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }

                4 -> {
                    // pivot
                    pivot = pivotAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe1 is the mask with exactly bits 1 to 4 cleared, which means all four optional
        // keys were seen. If only id and name arrive, mask0 is 0xfffffffd, so the defaults
        // constructor runs and the bits still set make notes, companyID and pivot take their
        // default values. A JSON null id has already failed with unexpectedNull, while an absent
        // id fails here with missingProperty.
        return if (mask0 == 0xffffffe1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ApiDuty(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name,
                notes = notes,
                companyID = companyID,
                pivot = pivot
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ApiDuty> = this.constructorRef ?:
            ApiDuty::class.java.getDeclaredConstructor(UUID::class.java, String::class.java,
                    String::class.java, UUID::class.java, ApiDutyPivot::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name,
                notes,
                companyID,
                pivot,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ApiDuty?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        uuidAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("notes")
        stringAdapter.toJson(writer, value_.notes)
        writer.name("company_id")
        companyIdAdapter.toJson(writer, value_.companyID)
        writer.name("pivot")
        pivotAdapter.toJson(writer, value_.pivot)
        writer.endObject()
    }
}
