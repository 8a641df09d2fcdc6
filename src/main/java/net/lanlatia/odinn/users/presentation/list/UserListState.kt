/*
 * Holds the paged user list screen state. isLoading starts true, so the screen opens in the
 * loading state.
 */
package net.lanlatia.odinn.users.presentation.list

import net.lanlatia.odinn.users.data.model.ApiUser

data class UserListState(
    val users: List<ApiUser> = emptyList(),
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val currentPage: Int = 1,
    val isLastPage: Boolean = false,
    val isLoadingMore: Boolean = false,
    val allUsers: List<ApiUser> = emptyList()
)
