/*
 * Pairs one project UUID with one task UUID, and equality compares both.
 */
package net.lanlatia.odinn.templates.data.model

import java.util.UUID

data class LocalDbProjectTaskCross(
    val projectId: UUID,
    val taskId: UUID
)
