/*
 * Holds a variant's options; each option may carry a value of any type.
 */
package net.lanlatia.odinn.checklists.data.model

data class VariantModel(
    val options: List<VariantOption<*>>
)
