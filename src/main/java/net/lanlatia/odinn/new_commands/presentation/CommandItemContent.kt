/*
 * Renders one lazy-list row by looking up the item at the given index and handing it, the shared
 * UI state and the page actions to ProcessItem.
 */
package net.lanlatia.odinn.new_commands.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import net.lanlatia.odinn.new_commands.domain.NewCommandItem
import net.lanlatia.odinn.new_commands.domain.NewCommandUiState

private class CommandItemContent(
    private val items: List<NewCommandItem>,
    private val uiState: NewCommandUiState,
    private val actions: NewCommandPageActions,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must be within the bounds of items, or this lookup throws.
        val item = items[index]
        // The cancel callback is bound to this item and remembered by actions and item, so
        // recomposition reuses it until either changes.
        ProcessItem(
            item = item,
            state = uiState,
            onClickAssign = actions.onClickAssign,
            onClickStartProcess = actions.onClickStartProcess,
            onClickCancelProcess = remember(actions, item) { { actions.onClickCancelProcess(item) } }
        )
    }
}
