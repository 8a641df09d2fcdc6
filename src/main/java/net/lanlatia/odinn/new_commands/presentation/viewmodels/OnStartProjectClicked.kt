/*
 * Asks the repository to set a command's status to Started. A failure becomes an error
 * notification. On success, the command becomes current, its process status and the shared local
 * command state are set to started, and the wait list is loaded again.
 */
package net.lanlatia.odinn.new_commands.presentation.viewmodels

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import net.lanlatia.odinn.R
import net.lanlatia.odinn.commands.data.LocalCommandState
import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.new_commands.domain.NewCommandItem
import net.lanlatia.odinn.process.common.domain.model.ProcessStatus

suspend fun NewCommandViewModel.onStartProjectClicked(item: NewCommandItem) {
    // On Err nothing else changes; a null error message is sent as an empty string.
    when (val result = newCommandRepository.updateCommandStatus(item.id, ApiCommand.Status.Started)) {
        is Err -> notificationsService.sendNotification(
            R.string.error,
            result.error.message ?: ""
        )
        is Ok -> {
            // These steps run only after the repository call returns Ok, and in this order.
            updateCurrentCommand(item.id)
            updateProcessStatus(item.id, ProcessStatus.STARTED)
            LocalCommandState.updateCommandsStatus("started")
            getWaitListCommands()
        }
    }
}
