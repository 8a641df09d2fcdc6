/*
 * Groups the page's refresh, mark-read and load-more callbacks, each defaulting to a no-op lambda.
 */
package net.lanlatia.odinn.notifications.presentation

data class NotificationListPageAction(
    val onRefreshSwiped: () -> Unit = { },
    val onClickReadNotifications: () -> Unit = { },
    val onLoadMore: () -> Unit = { }
)
