/*
 * Serializes lists of BaseFieldModel entries into one flat JSON object, keyed by each entry's
 * field key. Moshi asks this factory for an adapter per requested type; isMyObject checks whether
 * that type is a List of a parameterized BaseFieldModel, and only then is a BaseFieldAdapter
 * returned. Writing picks a typed value overload for the three known field models and falls back
 * to the value's string form for any other.
 */
package net.lanlatia.odinn.process.common.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import net.lanlatia.odinn.process.create.presentation.model.field.BaseFieldModel
import net.lanlatia.odinn.process.create.presentation.model.field.FloatFieldModel
import net.lanlatia.odinn.process.create.presentation.model.field.IntFieldModel
import net.lanlatia.odinn.process.create.presentation.model.field.LineFieldModel

internal object ObjectFieldMoshiAdapter : JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi,
    ): JsonAdapter<*>? {
        // Returning null tells Moshi to try its other factories, so every non-matching type is
        // left alone; the annotations are not consulted.
        return if (isMyObject(type)) BaseFieldAdapter() else null
    }

    // Matches list types whose element is a parameterized BaseFieldModel.
    private fun isMyObject(type: Type): Boolean {
        return if (type is ParameterizedType) {
            val rawType = type.rawType
            // The raw type only has to be assignable to List, so ArrayList or other List
            // implementations qualify too.
            if (rawType is Class<*> && List::class.java.isAssignableFrom(rawType)) {
                val typeArguments = type.actualTypeArguments
                if (typeArguments.size == 1) {
                    val listTypeArguments = typeArguments[0]
                    if (listTypeArguments is ParameterizedType) {
                        val listTypeRawType = listTypeArguments.rawType
                        // Exact equality on the raw type: a List<LineFieldModel> or other subtype
                        // list does not match, only List<BaseFieldModel<...>> does.
                        listTypeRawType == BaseFieldModel::class.java
                    } else {
                        false
                    }
                } else {
                    false
                }
            } else {
                false
            }
        } else {
            false
        }
    }

    private class BaseFieldAdapter : JsonAdapter<List<BaseFieldModel<*>>>() {

        override fun fromJson(reader: JsonReader): List<BaseFieldModel<*>>? {
            return null
        }

        override fun toJson(
            writer: JsonWriter,
            value: List<BaseFieldModel<*>>?,
        ) {
            // Output is an object, not an array: entries with keys a (line) and b (int 3) become
            // {"a":…,"b":3}; a null list writes {}.
            writer.beginObject()
            value.orEmpty().forEach { field ->
                writer.name(field.field.key)
                // The first three branches smart-cast so Kotlin resolves a typed writer.value
                // overload; every other model is written through toString as a JSON string.
                when (field) {
                    is LineFieldModel -> writer.value(field.value)
                    is IntFieldModel -> writer.value(field.value)
                    is FloatFieldModel -> writer.value(field.value)
                    else -> writer.value(field.value.toString())
                }
            }
            writer.endObject()
        }
    }
}
