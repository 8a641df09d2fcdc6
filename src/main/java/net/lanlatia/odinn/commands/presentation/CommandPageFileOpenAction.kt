/*
 * Opens a file attached to the current command's template. It first records a leaf confirmation,
 * then finds the template file whose id string equals the given url, and opens that file's local
 * copy through the file list view model.
 */
package net.lanlatia.odinn.commands.presentation

import android.content.Context

import androidx.compose.runtime.State

import java.util.UUID

import net.lanlatia.odinn.attachments.viewmodels.CommandFileListViewModel
import net.lanlatia.odinn.commands.presentation.entities.CommandUI
import net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel

internal class CommandPageFileOpenAction(
    private val vm: CommandViewModel,
    private val cmdDelegate: State<CommandUI?>,
    private val fileVm: CommandFileListViewModel,
    private val ctx: Context
) : (UUID?, String) -> Unit {
    override fun invoke(leafUuid: UUID?, url: String) {
        // A null leafUuid falls back to the command's own id, so this needs a current command; the
        // confirmation is sent even when no file matches.
        vm.leafConfirmation(leafUuid ?: cmdDelegate.value!!.id)

        val current = cmdDelegate.value ?: return
        val files = current.template.files ?: return
        if (files.isEmpty()) return

        // Files are matched by the string form of their id, and a matching file without a localURL
        // is skipped without notice.
        val file = files.firstOrNull { it.id.toString() == url }
        file?.localURL?.let {
            fileVm.openFile(ctx, it, leafUuid ?: cmdDelegate.value!!.id)
        }
    }
}
