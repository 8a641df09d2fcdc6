/*
 * Input kinds a checklist variant can take, each with its string code.
 */
package net.lanlatia.odinn.checklists.data.model

enum class VariantType(val value: String) {
    Bool("bool"),
    Radio("radio"),
    Multi("multi"),
    Text("text"),
    Line("line"),
    Int("int"),
    Float("float")
}
