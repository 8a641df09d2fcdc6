/*
 * Turns a @Serializable navigation argument into a route string and back. The value goes to JSON
 * with the default Json instance, then to UTF-8 bytes, then to URL-safe Base64. For example,
 * {"a":1} becomes eyJhIjoxfQ==. Parsing runs the same steps in reverse.
 */
package net.lanlatia.odinn.navargs.ktxserializable

import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import net.lanlatia.odinn.navtype.base64ToByteArray
import net.lanlatia.odinn.navtype.toBase64Str
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * Route serializer for @Serializable navigation arguments: JSON bytes, Base64-encoded in routes.
 */
class DefaultKtxSerializableNavTypeSerializer<T : Any>(
    private val serializer: KSerializer<T>,
) : DestinationsNavTypeSerializer<T> {

    override fun toRouteString(value: T): String =
        toByteArray(value).toBase64Str()

    /**
     * Bad Base64 in the route throws IllegalArgumentException. Valid Base64 that is not matching
     * JSON throws a serialization exception.
     */
    override fun fromRouteString(routeStr: String): T =
        fromByteArray(routeStr.base64ToByteArray())

    fun toByteArray(value: T): ByteArray =
        Json.encodeToString(serializer, value).toByteArray(Charsets.UTF_8)

    /**
     * The default Json rejects keys the serializer does not know, so the route must come from the
     * same type's serializer.
     */
    fun fromByteArray(bytes: ByteArray): T =
        Json.decodeFromString(serializer, bytes.toString(Charsets.UTF_8))
}
