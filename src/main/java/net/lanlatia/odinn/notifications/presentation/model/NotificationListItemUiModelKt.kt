/*
 * Converts an API notification into a list row. The text is the tag-free HTML when it is present
 * and non-empty, otherwise the raw HTML, otherwise an empty string. The row counts as read
 * whenever readAt is set. createdAt is parsed as an ISO-8601 instant, converted to local time and
 * formatted, or left empty when absent.
 */
package net.lanlatia.odinn.notifications.presentation.model

import java.time.Instant

import net.lanlatia.odinn.common.utils.toLocalDateTime
import net.lanlatia.odinn.common.utils.toNotificationsDateTime
import net.lanlatia.odinn.notifications.data.model.ApiNotification

fun ApiNotification.toUiModel(): NotificationListItemUiModel {
    return NotificationListItemUiModel(
        id = this.id,
        text = this.data?.htmlNoTags?.takeIf { it.isNotEmpty() } ?: this.data?.html ?: "",
        hasReading = this.readAt != null,
        createdAt = this.createdAt?.let { Instant.parse(it).toLocalDateTime().toNotificationsDateTime() }.orEmpty()
    )
}
