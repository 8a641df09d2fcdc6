/*
 * Maps MLConfirmationUi to navigation arguments. Route strings go through a kotlinx-based
 * serializer, while Bundle and SavedStateHandle hold a byte array produced by that same
 * serializer. put stores the bytes and both get overloads decode them, so all three must keep
 * using byte arrays.
 */
package net.lanlatia.odinn.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import net.lanlatia.odinn.navtype.encodeForRoute
import net.lanlatia.odinn.commands.presentation.entities.MLConfirmationUi
import net.lanlatia.odinn.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer

class MLConfirmationUiNavType(
    private val serializer: DefaultKtxSerializableNavTypeSerializer<MLConfirmationUi>
) : DestinationsNavType<MLConfirmationUi?>() {
    override fun get(bundle: Bundle, key: String): MLConfirmationUi? =
        bundle.getByteArray(key)?.let { fromByteArray(it) }

    /**
     * A null value is stored as a null array, which both get overloads then report as null.
     */
    override fun put(bundle: Bundle, key: String, value: MLConfirmationUi?) {
        bundle.putByteArray(key, value?.let(::toByteArray))
    }

    /**
     * The sentinel string maps to null; anything else is decoded by the serializer.
     */
    override fun parseValue(value: String): MLConfirmationUi? =
        if (value == "\u0002null\u0003") null
        else serializer.fromRouteString(value)

    override fun serializeValue(value: MLConfirmationUi?): String =
        if (value == null) "%02null%03"
        else serializer.toRouteString(value).encodeForRoute()

    override fun get(savedStateHandle: SavedStateHandle, key: String): MLConfirmationUi? =
        savedStateHandle.get<ByteArray>(key)?.let { fromByteArray(it) }

    private fun fromByteArray(bytes: ByteArray): MLConfirmationUi =
        serializer.fromByteArray(bytes)

    private fun toByteArray(value: MLConfirmationUi): ByteArray =
        serializer.toByteArray(value)
}
