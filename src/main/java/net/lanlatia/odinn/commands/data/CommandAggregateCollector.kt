/*
 * Handles each emitted command aggregate. When the aggregate has a confirmation, it runs a
 * confirmation-fetch block with the repository on the IO dispatcher. Otherwise it clears the
 * command UI state.
 */
package net.lanlatia.odinn.commands.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

import net.lanlatia.odinn.commands.data.model.LocalDbCommandAggregate

import timber.log.Timber

internal class CommandAggregateCollector(
    private val launchScope: CoroutineScope,
    private val repository: CommandsRepositoryImpl,
) : FlowCollector<LocalDbCommandAggregate?> {

    override suspend fun emit(curCommand: LocalDbCommandAggregate?) {
        Timber.tag(CommandsRepositoryImpl.TAG).e("curCOm: $curCommand")
        val confirmation = curCommand
            ?.command
            ?.confirmation
        // A null aggregate, a null command or a null confirmation each take the else branch.
        if (confirmation != null) withContext(Dispatchers.IO) { FetchConfirmationsBlock(repository, confirmation)(this) }
        else LocalCommandState.updateCommandUI(null)
    }
}
