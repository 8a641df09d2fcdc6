/*
 * Holds the notification list page's immutable UI state, including the paging position and the
 * separate loading, refreshing and load-more flags.
 */
package net.lanlatia.odinn.notifications.presentation

import net.lanlatia.odinn.notifications.presentation.model.NotificationListItemUiModel

/**
 * Defaults describe the first load: isLoading is true, currentPage starts at 1, and both
 * notification lists are empty.
 */
data class NotificationListState(
    val notifications: List<NotificationListItemUiModel> = emptyList(),
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val currentPage: Int = 1,
    val isLastPage: Boolean = false,
    val isLoadingMore: Boolean = false,
    val allNotifications: List<NotificationListItemUiModel> = emptyList()
)
