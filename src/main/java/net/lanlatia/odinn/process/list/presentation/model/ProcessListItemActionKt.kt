/*
 * Maps a process status to the ordered actions offered for it: START always comes first, STOP
 * appears only for STARTED when isNewCommand is false, and DRAFT gets no CANCEL.
 */
package net.lanlatia.odinn.process.list.presentation.model

import net.lanlatia.odinn.process.common.domain.model.ProcessStatus

fun ProcessStatus.getActions(isNewCommand: Boolean = false): List<ProcessListItemAction> {
    return when (this) {
        ProcessStatus.STARTED -> {
            // Under STARTED, a new command drops STOP; the default false offers all three actions.
            if (isNewCommand) {
                listOf(ProcessListItemAction.START, ProcessListItemAction.CANCEL)
            } else {
                listOf(
                    ProcessListItemAction.START,
                    ProcessListItemAction.STOP,
                    ProcessListItemAction.CANCEL,
                )
            }
        }

        ProcessStatus.DRAFT -> {
            listOf(ProcessListItemAction.START)
        }

        ProcessStatus.CREATED -> {
            listOf(ProcessListItemAction.START, ProcessListItemAction.CANCEL)
        }

        ProcessStatus.REJECTED -> {
            listOf(ProcessListItemAction.START, ProcessListItemAction.CANCEL)
        }

        else -> {
            // All remaining statuses fall back to START and CANCEL.
            listOf(ProcessListItemAction.START, ProcessListItemAction.CANCEL)
        }
    }
}
