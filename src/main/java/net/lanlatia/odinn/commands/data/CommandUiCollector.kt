/*
 * Reacts to each emitted command UI state by logging it and asking the repository whether its
 * confirmation tree needs multi-task confirmation; if so, finishing is allowed and the current
 * command is completed.
 */
package net.lanlatia.odinn.commands.data

import kotlinx.coroutines.flow.FlowCollector

import net.lanlatia.odinn.commands.presentation.entities.CommandUI

import timber.log.Timber

class CommandUiCollector(
    private val repository: CommandsRepositoryImpl
) : FlowCollector<CommandUI?>{
    override suspend fun emit(commandUi: CommandUI?) {
        Timber.tag(CommandsRepositoryImpl.TAG).e("CommandUI: $commandUi")
        // Both a null state and a state without a confirmation stop here, after logging.
        if (commandUi?.confirmation == null) {
            return
        }

        val isNeedFinish = repository.isNeedMultiTaskConfirmation(
            commandUi.confirmation
        )

        if (isNeedFinish) {
            repository.allowFinishCommand()
            repository.completeCurrentCommand()
        }
    }
}
