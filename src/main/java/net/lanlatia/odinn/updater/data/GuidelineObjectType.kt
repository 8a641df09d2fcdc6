/*
 * Enumerates two guideline object kinds, each carrying its string identifier in value.
 */
package net.lanlatia.odinn.updater.data

enum class GuidelineObjectType(
    val value: String,
) {
    Command("command-template"),
    Company("company"),
}
