/*
 * Check states of a checklist variant, each with its string code.
 */
package net.lanlatia.odinn.checklists.data.model

enum class ChecklistVariantErrors(val value: String) {
    NoError("no"),
    OutOfNorm("not_norm"),
    OutOfBounds("out_of_bounds")
}
