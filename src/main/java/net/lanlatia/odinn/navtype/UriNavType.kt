/*
 * Passes an android.net.Uri between destinations as a Parcelable. Bundle and SavedStateHandle hold
 * the Uri itself, and routes go through a Parcelable serializer.
 */
package net.lanlatia.odinn.navtype

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import net.lanlatia.odinn.navtype.encodeForRoute

class UriNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<Uri?>() {
    override fun get(bundle: Bundle, key: String): Uri? = bundle.getParcelable(key) as Uri?

    override fun put(bundle: Bundle, key: String, value: Uri?) = bundle.putParcelable(key, value)

    /**
     * A fixed sentinel decodes to null; otherwise the serializer's Parcelable result is cast to
     * Uri, and the cast throws if it is something else.
     */
    override fun parseValue(value: String) =
        if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as Uri

    override fun serializeValue(value: Uri?) =
        if (value == null) "%02null%03" else stringSerializer.toRouteString(value)
            .encodeForRoute()

    override fun get(savedStateHandle: SavedStateHandle, key: String): Uri? =
        savedStateHandle.get<Uri>(key)
}
