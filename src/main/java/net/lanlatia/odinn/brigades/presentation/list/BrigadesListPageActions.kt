/*
 * Groups the brigade list screen's callbacks. Each one defaults to a no-op, so callers set only
 * the ones they handle.
 */
package net.lanlatia.odinn.brigades.presentation.list

import java.util.UUID

data class BrigadesListPageActions(
    val onClickCreateBrigade: () -> Unit = {},
    val onClickDeleteBrigade: (UUID) -> Unit = {},
    val onOpenDetailBrigade: (UUID) -> Unit = {},
    val onRefreshSwiped: () -> Unit = {},
    val onLoadMore: () -> Unit = {}
)
