/*
 * A click handler that starts the process for the item it was built with, then sets resetPage to
 * true.
 */
package net.lanlatia.odinn.new_commands.presentation

import androidx.compose.runtime.MutableState
import net.lanlatia.odinn.new_commands.domain.NewCommandItem

private class ProcessItemClick(
    private val onClickStartProcess: (NewCommandItem) -> Unit,
    private val item: NewCommandItem,
    private val resetPage: MutableState<Boolean>,
) : (NewCommandItem) -> Unit {
    override fun invoke(clickedItem: NewCommandItem) {
        onClickStartProcess(item)
        // The flag is set only after the start callback returns.
        resetPage.value = true
    }
}
