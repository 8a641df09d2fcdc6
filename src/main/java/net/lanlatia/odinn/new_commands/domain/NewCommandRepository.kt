package net.lanlatia.odinn.new_commands.domain

import com.github.michaelbull.result.Result

import java.util.UUID

import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.commands.data.model.ApiCommandStatusUpdate
import net.lanlatia.odinn.commands.data.model.CommandWithTemplateData
import net.lanlatia.odinn.commands.data.model.LocalDbCommandAggregate

/**
 * An interface for the new command repository.
 */
interface NewCommandRepository {
    /**
     * Retrieves the wait list of commands.
     *
     * @return A [Result] containing the list of commands with their templates, or an error.
     */
    suspend fun getCommandWaitList(): Result<List<CommandWithTemplateData>, Throwable>

    /**
     * Removes a command from the local database.
     *
     * @param commandId The ID of the command to remove.
     */
    suspend fun removeCommandFromDb(commandId: UUID)

    /**
     * Updates the status of a command.
     *
     * @param commandId The ID of the command to update.
     * @param status The new status of the command.
     * @return A [Result] containing the updated command, or an error.
     */
    suspend fun updateCommandStatus(
        commandId: UUID,
        status: ApiCommand.Status
    ): Result<ApiCommandStatusUpdate, Throwable>

    /**
     * Retrieves a command aggregate by its ID.
     *
     * @param commandId The ID of the command to retrieve.
     * @return The command aggregate, or `null` if not found.
     */
    suspend fun getCommandAggregateById(commandId: UUID): LocalDbCommandAggregate?
}
