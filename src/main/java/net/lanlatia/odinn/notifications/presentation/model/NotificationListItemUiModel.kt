/*
 * Display data for one notification row: id, display text, read flag and a preformatted creation
 * time.
 */
package net.lanlatia.odinn.notifications.presentation.model

import java.util.UUID

data class NotificationListItemUiModel(
    val id: UUID,
    val text: String,
    val hasReading: Boolean,
    val createdAt: String,
)
