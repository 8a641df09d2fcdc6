/*
 * Numeric bounds, step and norm range for a variant; the constraint type is optional.
 */
package net.lanlatia.odinn.checklists.data.model

data class VariantConstraints(
    val constraintType: NormConstraintType?,
    val min: Double,
    val max: Double,
    val step: Double,
    val normTo: Double,
    val normFrom: Double
)
