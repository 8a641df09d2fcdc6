/*
 * One named choice carrying a value of any type and its norm type.
 */
package net.lanlatia.odinn.checklists.data.model

data class VariantOption<T>(
    val name: String,
    val value: T,
    val norm: ApiChecklist.NormType
)
