/*
 * A Moshi adapter between UUID and its string form. UUID.fromString throws
 * IllegalArgumentException on malformed input.
 */
package net.lanlatia.odinn.common.data

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UuidJsonAdapter @Inject constructor() : JsonAdapter<UUID, String> {
    @ToJson
    override fun toJson(value: UUID): String = value.toString()

    @FromJson
    override fun fromJson(input: String): UUID = UUID.fromString(input)
}
