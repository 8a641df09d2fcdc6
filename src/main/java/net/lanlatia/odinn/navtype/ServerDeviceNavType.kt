/*
 * Carries a BLE ServerDevice between destinations as a Parcelable. Bundles store it directly,
 * SavedStateHandle is read for the same object, and routes use a Parcelable serializer followed by
 * encodeForRoute.
 */
package net.lanlatia.odinn.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import net.lanlatia.odinn.navtype.encodeForRoute
import no.nordicsemi.android.kotlin.ble.core.ServerDevice

class ServerDeviceNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<ServerDevice?>() {
    /**
     * The cast throws ClassCastException if a different Parcelable is stored under the key; a
     * missing key returns null.
     */
    override fun get(bundle: Bundle, key: String): ServerDevice? =
        bundle.getParcelable(key) as ServerDevice?

    override fun put(bundle: Bundle, key: String, value: ServerDevice?) {
        bundle.putParcelable(key, value)
    }

    /**
     * The Parcelable serializer's result is cast to ServerDevice; the sentinel string means null.
     */
    override fun parseValue(value: String): ServerDevice? =
        if (value == "\u0002null\u0003") null
        else stringSerializer.fromRouteString(value) as ServerDevice

    override fun serializeValue(value: ServerDevice?): String =
        if (value == null) "%02null%03"
        else stringSerializer.toRouteString(value).encodeForRoute()

    override fun get(savedStateHandle: SavedStateHandle, key: String): ServerDevice? =
        savedStateHandle.get<ServerDevice>(key)
}
