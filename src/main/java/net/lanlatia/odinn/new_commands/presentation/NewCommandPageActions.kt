/*
 * Bundles the new-commands page's UI callbacks into one immutable value, each defaulting to a
 * no-op so callers supply only those they handle; the sort, filter-open, filter-clear and
 * sheet-dismiss callbacks fulfil CommonCommandPageActions for NewCommandItem.
 */
package net.lanlatia.odinn.new_commands.presentation

import net.lanlatia.odinn.commands.domain.model.User
import net.lanlatia.odinn.common_commands.presentation.filter.CommonCommandPageActions
import net.lanlatia.odinn.common_commands.presentation.filter.ListCommandItemFilter
import net.lanlatia.odinn.common_commands.presentation.filter.ListItemSort
import net.lanlatia.odinn.new_commands.domain.NewCommandItem

data class NewCommandPageActions(
    val onNavigateBack: () -> Unit = {},
    val onSwipe: () -> Unit = {},
    val onClickAssign: (NewCommandItem) -> Unit = {},
    val onClickStartProcess: (NewCommandItem) -> Unit = {},
    val onClickCancelProcess: (NewCommandItem) -> Unit = {},
    override val onClickSort: () -> Unit = {},
    override val onClickSortApply: (ListItemSort) -> Unit = {},
    override val onClickFilters: () -> Unit = {},
    val onClickFiltersApply: (List<ListCommandItemFilter<NewCommandItem>>, User?) -> Unit = { _, _ -> },
    override val onClickFiltersClear: () -> Unit = {},
    override val dismissBottomSheet: () -> Unit = {},
    val onNewProcessClicked: () -> Unit = {},
) : CommonCommandPageActions<NewCommandItem>
