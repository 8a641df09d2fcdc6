/*
 * Carries a nullable UUID as a navigation argument. Bundles and saved state keep the UUID object
 * itself, while routes carry the injected serializer's string form, percent-encoded.
 */
package net.lanlatia.odinn.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import net.lanlatia.odinn.navtype.encodeForRoute
import java.io.Serializable
import java.util.UUID

/**
 * Argument type that stores UUID as a java.io.Serializable in bundles and saved state.
 */
class UUIDNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Serializable>,
) : DestinationsNavType<UUID?>() {
    override fun get(bundle: Bundle, key: String): UUID? = bundle.getSerializable(key) as UUID?

    override fun put(bundle: Bundle, key: String, value: UUID?) = bundle.putSerializable(key, value)

    /**
     * The null marker is checked here in decoded form. Any other value must come back from the
     * serializer as a UUID, or the cast throws.
     */
    override fun parseValue(value: String): UUID? =
        if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as UUID

    /**
     * Null is written as the same marker, already percent-encoded.
     */
    override fun serializeValue(value: UUID?): String =
        if (value == null) "%02null%03" else stringSerializer.toRouteString(value).encodeForRoute()

    override fun get(savedStateHandle: SavedStateHandle, key: String): UUID? =
        savedStateHandle.get<UUID>(key)
}
