/*
 * Marks a command as Review on the backend. On success it clears it locally, resets
 * LocalCommandState and refetches assigned commands. Unlike rejection, no reason is sent.
 */
package net.lanlatia.odinn.commands.data

import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.github.michaelbull.result.runCatching
import java.util.UUID
import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.commands.data.model.ApiCommandStatusUpdate

class ReviewCommandUpdate(
    private val commandsRepository: CommandsRepositoryImpl,
    private val id: UUID,
) {
    /**
     * A failed response becomes an exception whose message carries the status code, for example
     * "HTTP 404". The onSuccess cleanup then runs only after the server accepts the update.
     */
    suspend operator fun invoke() = runCatching {
        commandsRepository.commandsApi
            .UpdateCommandStatus(
                id,
                ApiCommandStatusUpdate(
                    ApiCommand.Status.Review
                ),
            ).also { check(it.isSuccessful) { "HTTP ${it.code()}" } }
    }.onSuccess {
        commandsRepository.removeCommand(id)
        LocalCommandState.resetCommands()
        commandsRepository.getAssignedCommandsFunc(true)
    }.onFailure {
        // A failure is only printed, and local state stays unchanged.
        it.printStackTrace()
    }
}
