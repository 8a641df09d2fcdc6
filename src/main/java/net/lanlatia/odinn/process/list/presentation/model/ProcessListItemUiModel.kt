/*
 * Holds the display data for one process list row.
 */
package net.lanlatia.odinn.process.list.presentation.model

import java.time.Instant
import java.util.UUID

import net.lanlatia.odinn.process.common.domain.model.ProcessStatus

/**
 * isWarningVisible defaults to whether commandStatuses contains REVIEW and is evaluated once at
 * construction; copy() keeps the old flag unless it is passed.
 */
data class ProcessListItemUiModel(
    val id: UUID,
    val processName: String,
    val objectName: String,
    val objectId: UUID,
    val status: ProcessStatus,
    val commandStatuses: List<ProcessStatus>,
    val responsiblesIds: List<Int>,
    val createdAt: Instant,
    val updatedAt: Instant,
    val isWarningVisible: Boolean = commandStatuses.contains(ProcessStatus.REVIEW),
)
