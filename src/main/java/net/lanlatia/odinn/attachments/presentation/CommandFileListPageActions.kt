/*
 * Callbacks the file list page invokes, here for a tapped file item.
 */
package net.lanlatia.odinn.attachments.presentation

import net.lanlatia.odinn.attachments.domain.models.FileListItem

data class CommandFileListPageActions(
    val onFileTap: (FileListItem) -> Unit,
)
