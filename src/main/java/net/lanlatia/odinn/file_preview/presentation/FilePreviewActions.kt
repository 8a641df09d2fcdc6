/*
 * Callback bundle for the file preview screen; the back handler defaults to a no-op.
 */
package net.lanlatia.odinn.file_preview.presentation

data class FilePreviewActions(
    val onBackClicked: () -> Unit = {},
)
