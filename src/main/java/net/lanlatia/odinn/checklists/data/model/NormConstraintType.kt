/*
 * Kinds of norm constraint for a variant, each with its string code.
 */
package net.lanlatia.odinn.checklists.data.model

enum class NormConstraintType(val value: String) {
    Range("range"),
    Present("present"),
    Empty("empty")
}
