/*
 * Adapts FilePreviewPageArgs to navigation arguments as a Parcelable. Bundles hold it through
 * putParcelable, SavedStateHandle is read for the same object, and the route form uses a
 * serializer typed over Parcelable.
 */
package net.lanlatia.odinn.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import net.lanlatia.odinn.navtype.encodeForRoute
import net.lanlatia.odinn.commands.presentation.entities.FilePreviewPageArgs

class FilePreviewPageArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<FilePreviewPageArgs?>() {
    /**
     * Uses the untyped getParcelable, so the cast throws if another Parcelable sits under the key;
     * an absent key gives null.
     */
    override fun get(bundle: Bundle, key: String): FilePreviewPageArgs? {
        return bundle.getParcelable(key) as FilePreviewPageArgs?
    }

    override fun put(bundle: Bundle, key: String, value: FilePreviewPageArgs?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): FilePreviewPageArgs? {
        return if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as FilePreviewPageArgs
    }

    /**
     * Null becomes a fixed sentinel that skips encodeForRoute; non-null values are serialised and
     * then passed through encodeForRoute.
     */
    override fun serializeValue(value: FilePreviewPageArgs?): String {
        return if (value == null) "%02null%03" else stringSerializer.toRouteString(value)
            .encodeForRoute()
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): FilePreviewPageArgs? {
        return savedStateHandle.get<FilePreviewPageArgs>(key)
    }
}
