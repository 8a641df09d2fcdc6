/*
 * Converts an API project into a list row model, flattening all tasks' commands into a status list
 * and a responsible-id list.
 */
package net.lanlatia.odinn.process.list.presentation.model

import java.time.Instant

import net.lanlatia.odinn.process.common.data.model.ApiProject
import net.lanlatia.odinn.process.common.domain.model.getProcessStatus

/**
 * Null names default to empty strings, and commands without a user id are skipped, so
 * responsiblesIds can be shorter than commandStatuses; Instant.parse throws on malformed
 * timestamps.
 */
fun ApiProject.toUiModel(): ProcessListItemUiModel {
    return ProcessListItemUiModel(
        id = id,
        processName = template?.name.orEmpty(),
        objectName = processObject?.name.orEmpty(),
        objectId = objectId,
        status = getProcessStatus(status ?: ""),
        commandStatuses = tasks
            ?.flatMap { task -> task.commands?.map { it.status } ?: emptyList() }
            ?.map { status ->
                getProcessStatus(status)
            } ?: emptyList(),
        responsiblesIds = tasks
            ?.flatMap { task -> task.commands?.mapNotNull { it.user?.id } ?: emptyList() }
            ?: emptyList(),
        createdAt = Instant.parse(createdAt),
        updatedAt = Instant.parse(updatedAt),
    )
}
