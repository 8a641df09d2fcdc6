/*
 * Domain contract for loading a page of notifications, page 1 by default, and marking them read.
 */
package net.lanlatia.odinn.notifications.domain

import net.lanlatia.odinn.common.domain.Paging
import net.lanlatia.odinn.notifications.data.model.ApiNotification

interface NotificationsRepository {
    suspend fun getNotifications(page: Int = 1): Paging<ApiNotification>
    suspend fun readNotifications(): Any?
}
