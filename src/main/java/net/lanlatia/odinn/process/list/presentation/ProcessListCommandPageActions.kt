/*
 * Bundles the process list page's user-event callbacks into one immutable value, and every
 * callback defaults to a no-op so a caller sets only the events it handles.
 */
package net.lanlatia.odinn.process.list.presentation

import java.util.UUID
import net.lanlatia.odinn.commands.domain.model.User
import net.lanlatia.odinn.common_commands.presentation.filter.CommonCommandPageActions
import net.lanlatia.odinn.common_commands.presentation.filter.ListCommandItemFilter
import net.lanlatia.odinn.common_commands.presentation.filter.ListItemSort
import net.lanlatia.odinn.process.list.presentation.model.ProcessListItemUiModel

/**
 * The overridden members fulfil the shared filter, sort and sheet contract. Per-process callbacks
 * receive the process UUID. Filter apply is declared here, not overridden, and also receives a
 * nullable User. Exit is a suspend callback that receives a further no-argument function.
 */
data class ProcessListCommandPageActions(
    val onClickCreateProcess: () -> Unit = {},
    val onClickProcess: (UUID) -> Unit = {},
    val onClickStartProcess: (UUID) -> Unit = {},
    val onClickRevokeProcess: (UUID) -> Unit = {},
    val onClickCancelProcess: (UUID) -> Unit = {},
    val onRefreshSwiped: () -> Unit = {},
    val onLoadMore: () -> Unit = {},
    val onExitClicked: suspend (() -> Unit) -> Unit = {},
    override val onClickFilters: () -> Unit = {},
    val onClickFiltersApply: (
        filters: List<ListCommandItemFilter<ProcessListItemUiModel>>,
        testedUser: User?
    ) -> Unit = { _, _ -> },
    override val onClickFiltersClear: () -> Unit = {},
    override val onClickSort: () -> Unit = {},
    override val onClickSortApply: (ListItemSort) -> Unit = {},
    override val dismissBottomSheet: () -> Unit = {}
) : CommonCommandPageActions<ProcessListItemUiModel>
