/*
 * Receives a pair of a confirmation list and a stored command, and pushes the command to the
 * repository with a list holding its confirmation. If either half is null nothing happens.
 */
package net.lanlatia.odinn.commands.data

import kotlinx.coroutines.flow.FlowCollector

import net.lanlatia.odinn.commands.data.model.ApiCommand.ApiCommandConfirmation
import net.lanlatia.odinn.commands.data.model.LocalDbCommandAggregate

class ConfirmationPairCollector(
    private val repository: CommandsRepositoryImpl
) : FlowCollector<Pair<List<ApiCommandConfirmation>?, LocalDbCommandAggregate?>> {

    override suspend fun emit(pair: Pair<List<ApiCommandConfirmation>?, LocalDbCommandAggregate?>) {
        val (confList, localCommand) = pair

        if (confList == null) {
            return
        }
        if (localCommand == null) {
            return
        }

        // Matches the confirmation whose id equals the command's confirmation field.
        val confirmation = confList.find { it.id == localCommand.command.confirmation }

        if (confirmation == null) {
            // When the list lacks that confirmation, only it is fetched, and the command is pushed
            // with the fetched list instead of the emitted one.
            repository.fetchConfirmations(listOf(localCommand.command.confirmation)){ fetched ->
                repository.pushNewCommand(localCommand, fetched)
            }
        } else {
            repository.pushNewCommand(localCommand, confList)
        }
    }
}
