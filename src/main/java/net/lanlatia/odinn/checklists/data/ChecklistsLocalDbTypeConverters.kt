/*
 * Lets Room store VariantType columns as text and read them back.
 */
package net.lanlatia.odinn.checklists.data

import androidx.room.TypeConverter

import net.lanlatia.odinn.checklists.data.model.VariantType

class ChecklistsLocalDbTypeConverters {

    @TypeConverter
    fun fromType(type: VariantType): String = type.value

    /**
     * valueOf matches the stored text to a constant name and throws IllegalArgumentException if
     * none matches.
     */
    @TypeConverter
    fun toType(str: String): VariantType = VariantType.valueOf(str)
}
