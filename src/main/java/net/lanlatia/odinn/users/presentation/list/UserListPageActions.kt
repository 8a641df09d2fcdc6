/*
 * Bundles the user list page's callbacks. Each defaults to a no-op, so callers set only the ones
 * they handle.
 */
package net.lanlatia.odinn.users.presentation.list

import net.lanlatia.odinn.users.data.model.ApiUser

data class UserListPageActions(
    val onCreateClick: () -> Unit = {},
    val onDeleteUserClick: (ApiUser) -> Unit = {},
    val onEditUserClick: (Long) -> Unit = {},
    val onRefreshSwiped: () -> Unit = {},
    val onLoadMore: () -> Unit = {},
)
