package net.lanlatia.odinn.common.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Writes `null` properties of types annotated with [AlwaysSerializeNulls] instead of leaving
 * them out.
 */
class AlwaysSerializeNullsMoshiAdapter : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val rawType = Types.getRawType(type)
        if (!rawType.isAnnotationPresent(AlwaysSerializeNulls::class.java)) return null
        return moshi.nextAdapter<Any>(this, type, annotations).serializeNulls()
    }
}
