/*
 * Fetches the commands assigned on the server and reconciles the local store with them. Both a
 * thrown API call and an error response mapped by responseToResultMapper end in the failure
 * branch, which only logs. On success the local store is pruned, each command is mapped to its
 * local form and queued through the repository, and the completion callback then runs.
 */
package net.lanlatia.odinn.commands.data

import com.github.michaelbull.result.andThen
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.github.michaelbull.result.runCatching
import net.lanlatia.odinn.common.data.ResponseError
import net.lanlatia.odinn.common.data.responseToResultMapper
import timber.log.Timber

internal class AssignedCommandsSync(
    private val repository: CommandsRepositoryImpl,
    private val onInsertCommandComplete: () -> Unit,
) {
    suspend fun run() {
        val result = repository.commandsApi
            .runCatching { GetAssignedCommands() }
            .andThen { responseToResultMapper(it, ResponseError("Error retrieving commands")) }
        result
            .onSuccess { commands ->
                // Drop local commands that are no longer assigned on the server
                val ids = commands.map { it.id }
                repository.commandsDao.removeCommandsByIdsNot(ids)
                commands.forEach { item ->
                    val itemToInsert = repository.toLocalCommandMapper.mapToLocalDb(item)
                    repository.addCommandToWaitingList(itemToInsert)
                }
                // Called once per successful sync, also when the server returns an empty list.
                onInsertCommandComplete()
            }
            .onFailure { Timber.tag(CommandsRepositoryImpl.TAG).e("err: $it $result.") }
    }
}
