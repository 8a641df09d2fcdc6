/*
 * Closes a command on the server and then drops it locally. check turns a non-successful HTTP
 * response into an exception, so the local removal, state reset and refetch of assigned commands
 * follow only a successful status update. Any failure is just printed.
 */
package net.lanlatia.odinn.commands.data

import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.github.michaelbull.result.runCatching
import java.util.UUID
import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.commands.data.model.ApiCommandStatusUpdate

internal class CommandCloser(
    private val repository: CommandsRepositoryImpl,
    private val id: UUID,
) {
    suspend fun run() {
        runCatching {
            repository.commandsApi.UpdateCommandStatus(
                id,
                ApiCommandStatusUpdate(ApiCommand.Status.Closed)
            )
                .also { check(it.isSuccessful) }
        }.onSuccess {
            repository.removeCommand(id)
            LocalCommandState.resetCommands()
            repository.getAssignedCommandsFunc(true)
        }.onFailure { it.printStackTrace() }
    }
}
