/*
 * Two kinds of command details bottom sheet: the journal and the comments.
 */
package net.lanlatia.odinn.process.details_command.presentation.composables

internal enum class CommandDetailsBottomSheetType {
    JOURNAL, COMMENTS
}
