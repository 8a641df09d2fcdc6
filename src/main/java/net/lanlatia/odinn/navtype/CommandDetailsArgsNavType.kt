/*
 * Adapts CommandDetailsArgs to navigation arguments in two forms: a route string made by the
 * kotlinx-based serializer, and a byte array for Bundle and SavedStateHandle storage. put writes
 * the bytes and both get overloads decode them with the same serializer, so all three must keep
 * the byte array form.
 */
package net.lanlatia.odinn.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import net.lanlatia.odinn.navtype.encodeForRoute
import net.lanlatia.odinn.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer
import net.lanlatia.odinn.process.details_command.presentation.CommandDetailsArgs

class CommandDetailsArgsNavType(
    private val serializer: DefaultKtxSerializableNavTypeSerializer<CommandDetailsArgs>
) : DestinationsNavType<CommandDetailsArgs?>() {
    /**
     * Returns null when the key is absent or holds no bytes; otherwise the array is deserialised.
     */
    override fun get(bundle: Bundle, key: String): CommandDetailsArgs? =
        bundle.getByteArray(key)?.let { fromByteArray(it) }

    override fun put(bundle: Bundle, key: String, value: CommandDetailsArgs?) {
        bundle.putByteArray(key, value?.let(::toByteArray))
    }

    override fun parseValue(value: String): CommandDetailsArgs? =
        if (value == "\u0002null\u0003") null
        else serializer.fromRouteString(value)

    override fun serializeValue(value: CommandDetailsArgs?): String =
        if (value == null) "%02null%03"
        else serializer.toRouteString(value).encodeForRoute()

    override fun get(savedStateHandle: SavedStateHandle, key: String): CommandDetailsArgs? =
        savedStateHandle.get<ByteArray>(key)?.let { fromByteArray(it) }

    private fun fromByteArray(bytes: ByteArray): CommandDetailsArgs =
        serializer.fromByteArray(bytes)

    private fun toByteArray(value: CommandDetailsArgs): ByteArray =
        serializer.toByteArray(value)
}
