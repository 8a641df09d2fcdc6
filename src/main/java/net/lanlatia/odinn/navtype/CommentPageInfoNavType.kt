/*
 * Adapts CommentPageInfo to navigation arguments. Bundles store it as a Java Serializable,
 * SavedStateHandle is read for the same object, and the route form goes through a serializer typed
 * over Serializable.
 */
package net.lanlatia.odinn.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import net.lanlatia.odinn.navtype.encodeForRoute
import java.io.Serializable
import net.lanlatia.odinn.comments.presentation.CommentPageInfo

class CommentPageInfoNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Serializable>,
) : DestinationsNavType<CommentPageInfo?>() {
    /**
     * The cast throws if a Serializable of another type is stored under the key; a missing key
     * yields null.
     */
    override fun get(bundle: Bundle, key: String): CommentPageInfo? = bundle.getSerializable(key) as CommentPageInfo?

    override fun put(bundle: Bundle, key: String, value: CommentPageInfo?) = bundle.putSerializable(key, value)

    /**
     * The serializer returns a plain Serializable, so its result is cast; a fixed sentinel string
     * maps to null.
     */
    override fun parseValue(value: String) =
        if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as CommentPageInfo

    override fun serializeValue(value: CommentPageInfo?) =
        if (value == null) "%02null%03" else stringSerializer.toRouteString(value)
            .encodeForRoute()

    override fun get(savedStateHandle: SavedStateHandle, key: String): CommentPageInfo? =
        savedStateHandle.get<CommentPageInfo>(key)
}
