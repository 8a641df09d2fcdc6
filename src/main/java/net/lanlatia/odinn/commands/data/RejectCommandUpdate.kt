/*
 * Reports a command as Rejected to the backend, with an optional reason. On success it drops the
 * command locally, resets LocalCommandState and refetches assigned commands. invoke returns the
 * Result so callers can tell the outcome.
 */
package net.lanlatia.odinn.commands.data

import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.github.michaelbull.result.runCatching
import java.util.UUID
import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.commands.data.model.ApiCommandStatusUpdate

class RejectCommandUpdate(
    private val commandsRepository: CommandsRepositoryImpl,
    private val id: UUID,
    private val reason: String?,
) {
    /**
     * check turns a non-successful HTTP response into an exception. That sends it to the failure
     * branch and skips local cleanup.
     */
    suspend operator fun invoke() = runCatching {
        commandsRepository.commandsApi
            .UpdateCommandStatus(
                id,
                ApiCommandStatusUpdate(
                    ApiCommand.Status.Rejected,
                    reason,
                ),
            )
            .also { check(it.isSuccessful) }
    }.onSuccess {
        commandsRepository.removeCommand(id)
        LocalCommandState.resetCommands()
        commandsRepository.getAssignedCommandsFunc(true)
    }.onFailure {
        // On failure the stack trace is only printed, and the local command is kept.
        it.printStackTrace()
    }
}
