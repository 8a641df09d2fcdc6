/*
 * Converts UsersApi.ApiUserUpdate to and from a JSON object keyed by "current_company_id".
 * fromJson records in a bit mask whether that key was present. Then it uses the primary
 * constructor if the key was present, or Kotlin's defaults constructor if it was absent, so the
 * declared default still applies. toJson always writes the key, passing the value to the UUID
 * adapter from moshi.
 */
package net.lanlatia.odinn.users.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.UUID

class UsersApi_ApiUserUpdateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UsersApi.ApiUserUpdate>() {
    private val options: JsonReader.Options = JsonReader.Options.of("current_company_id")

    private val nullableUUIDAdapter: JsonAdapter<UUID?> = moshi.adapter(UUID::class.java, emptySet(),
        "currentCompanyID")

    /**
     * Caches the reflective constructor lookup. If two threads race, both find the same
     * constructor, so the only cost is a repeated lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UsersApi.ApiUserUpdate>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "UsersApi.ApiUserUpdate" + ')'

    override fun fromJson(reader: JsonReader): UsersApi.ApiUserUpdate {
        var currentCompanyID: UUID? = null
        // Every bit starts at 1. A 1 in bit 0 means parameter 0 was not supplied and should take
        // its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    currentCompanyID = nullableUUIDAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, because an explicit
                    // null counts as supplied.
                    mask0 = mask0 and 0x00000001.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is all ones with bit 0 cleared, which means the key was read and every
        // parameter has a value.
        if (mask0 == 0xfffffffe.toInt()) {
            return UsersApi.ApiUserUpdate(
                currentCompanyID = currentCompanyID
            )
        } else {
            // When the key was absent, the constructor taking (UUID, int mask, marker) lets Kotlin
            // fill in the default for each parameter whose bit is still 1.
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<UsersApi.ApiUserUpdate>? = constructorRef
            if (localConstructor == null) {
                localConstructor =
                        UsersApi.ApiUserUpdate::class.java.getDeclaredConstructor(UUID::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            // Passing mask0 unchanged, which is -1 here, tells that constructor to ignore the null
            // currentCompanyID and use the default.
            return localConstructor.newInstance(
                currentCompanyID,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UsersApi.ApiUserUpdate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current_company_id")
        // The name is written before the value is handled, so a null currentCompanyID goes to the
        // UUID adapter rather than being skipped here.
        nullableUUIDAdapter.toJson(writer, value_.currentCompanyID)
        writer.endObject()
    }
}
