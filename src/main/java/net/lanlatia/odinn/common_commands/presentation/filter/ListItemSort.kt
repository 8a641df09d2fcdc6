/*
 * Sort choice; the defaults order by update date, descending, so the latest updates come first.
 */
package net.lanlatia.odinn.common_commands.presentation.filter

data class ListItemSort(
    val type: ListItemSortType = ListItemSortType.DATE_UPDATED,
    val descending: Boolean = true,
)
