/*
 * Callbacks a command list screen exposes for opening and clearing filters, choosing and applying
 * a sort, and closing the bottom sheet.
 */
package net.lanlatia.odinn.common_commands.presentation.filter

interface CommonCommandPageActions<T> {

    val onClickFilters: () -> Unit

    val dismissBottomSheet: () -> Unit

    val onClickSort: () -> Unit

    val onClickSortApply: (sortItem: ListItemSort) -> Unit

    val onClickFiltersClear: () -> Unit
}
