/*
 * Click handler for one file entry in a list: when the entry's mime type is recognised, it passes
 * the whole list and the entry's position to the callback, otherwise it shows a long toast.
 */
package net.lanlatia.odinn.commands.presentation

import android.content.Context
import android.widget.Toast

import net.lanlatia.odinn.commands.presentation.entities.CommandFileUi
import net.lanlatia.odinn.common.presentation.ui.FileMimeType

internal class CommandFileClickAction(
    private val item: CommandFileUi,
    private val onClick: (List<CommandFileUi>, Int) -> Unit,
    private val items: List<CommandFileUi>,
    private val index: Int,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Only UNKNOWN blocks the click, and items and index reach onClick exactly as they were
        // given.
        if (item.mimeType != FileMimeType.UNKNOWN) {
            onClick(items, index)
        } else {
            Toast.makeText(context, "Файл не поддерживается", Toast.LENGTH_LONG).show()
        }
    }
}
