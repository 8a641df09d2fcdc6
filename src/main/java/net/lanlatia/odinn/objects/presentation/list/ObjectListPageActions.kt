/*
 * Bundles the object list screen's callbacks; each defaults to a no-op, so callers pass only the
 * handlers they need.
 */
package net.lanlatia.odinn.objects.presentation.list

import java.util.UUID

data class ObjectListPageActions(
    val onClickCreateObject: () -> Unit = {},
    val onClickDeleteObject: (UUID) -> Unit = {},
    val onOpenDetailObject: (UUID) -> Unit = {},
    val onRefreshSwiped: () -> Unit = {},
    val onLoadMore: () -> Unit = {}
)
