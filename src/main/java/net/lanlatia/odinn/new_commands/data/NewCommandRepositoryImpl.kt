/*
 * Connects the new-command screens to the remote commands API and the local command, template and
 * checklist DAOs, running every call on the IO dispatcher. Status updates and wait-list fetches
 * wrap the network call in a Result, so thrown exceptions become Err values, and then map the HTTP
 * response through responseToResultMapper. The wait list is then joined with locally stored
 * templates, and only commands with a matching template are returned. The remaining methods pass
 * through directly to the DAOs.
 */
package net.lanlatia.odinn.new_commands.data

import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.andThen
import com.github.michaelbull.result.runCatching
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.lanlatia.odinn.checklists.data.ChecklistsDao
import net.lanlatia.odinn.commands.data.CommandsApi
import net.lanlatia.odinn.commands.data.CommandsDao
import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.commands.data.model.ApiCommandStatusUpdate
import net.lanlatia.odinn.commands.data.model.CommandWithTemplateData
import net.lanlatia.odinn.commands.data.model.LocalDbCommand
import net.lanlatia.odinn.commands.data.model.LocalDbCommandAggregate
import net.lanlatia.odinn.common.data.ResponseError
import net.lanlatia.odinn.common.data.responseToResultMapper
import net.lanlatia.odinn.common.domain.ToLocalDbMapper
import net.lanlatia.odinn.new_commands.domain.NewCommandRepository
import net.lanlatia.odinn.templates.data.TemplatingDao
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplate

class NewCommandRepositoryImpl @Inject constructor(
    private val commandsApi: CommandsApi,
    private val templatingDao: TemplatingDao,
    private val toLocalCommandMapper: ToLocalDbMapper<ApiCommand, LocalDbCommand>,
    private val commandsDao: CommandsDao,
    private val checklistsDao: ChecklistsDao
) : NewCommandRepository {
    override suspend fun updateCommandStatus(
        commandId: UUID,
        status: ApiCommand.Status
    ): Result<ApiCommandStatusUpdate, Throwable> =
        withContext(Dispatchers.IO) {
            // runCatching turns any exception thrown by the API call into an Err; andThen runs
            // only on Ok and converts the raw response into either its body or the given
            // ResponseError.
            runCatching {
                commandsApi.UpdateCommandStatus(
                    commandId,
                    ApiCommandStatusUpdate(status = status)
                )
            }.andThen { response ->
                responseToResultMapper(
                    response,
                    ResponseError("Error retrieving commands")
                )
            }
        }


    override suspend fun getCommandWaitList(): Result<List<CommandWithTemplateData>, Throwable> =
        withContext(Dispatchers.IO) {
            runCatching {
                commandsApi.GetAssignedCommands()
            }.andThen { response ->
                responseToResultMapper(
                    resp = response,
                    ResponseError("Error retrieving commands")
                )
            }.andThen { apiCommands ->
                val commandIds = apiCommands.map { apiCommand -> apiCommand.templateId }
                // Each API command is mapped to its local form first, so the template filter and
                // the result items both use LocalDbCommand.
                val localDbCommands = apiCommands.map {
                    toLocalCommandMapper.mapToLocalDb(it)
                }

                // All needed templates are fetched in one DAO query; template ids shared by
                // several commands are passed as they appear in the list.
                val templates = templatingDao.getCommandTemplates(commandIds)

                // Keep only commands whose template exists locally
                val foundTemplateIds = templates.map(LocalDbCommandTemplate::id).toSet()
                // Example: commands using templates A, B and C with only A and C stored locally
                // yields the commands for A and C, and the B command is dropped silently.
                val synchronizedCommands =
                    localDbCommands.filter { it.templateId in foundTemplateIds }
                // Because of the filter above, find always matches here, so mapNotNull keeps every
                // remaining command in API order; each lookup scans the whole template list.
                val items = synchronizedCommands.mapNotNull { command ->
                    templates.find {
                        it.id == command.templateId
                    }?.let { template ->
                        CommandWithTemplateData(
                            command,
                            template
                        )
                    }
                }

                Ok(items)
            }
        }

    override suspend fun getCommandAggregateById(commandId: UUID): LocalDbCommandAggregate? = withContext(Dispatchers.IO) {
        commandsDao.getCommandAggregateById(commandId)
    }

    /**
     * The cache is cleared only after removeCommand returns, so if removal throws, the variants
     * cache is left untouched.
     */
    override suspend fun removeCommandFromDb(commandId: UUID): Unit = withContext(Dispatchers.IO) {
        commandsDao.removeCommand(commandId)
        checklistsDao.clearVariantsCache()
    }
}
