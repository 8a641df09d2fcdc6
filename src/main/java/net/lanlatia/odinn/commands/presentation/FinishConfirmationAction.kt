package net.lanlatia.odinn.commands.presentation

import java.util.UUID
import net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel

/**
 * Sends the confirmation results for this UUID first, then finishes the command.
 */
internal class FinishConfirmationAction(
    private val vm: CommandViewModel,
) : (UUID) -> Unit {
    override fun invoke(it: UUID) {
        vm.commandsRepository.sendConfirmationResults(it)
        vm.finishCommand()
    }
}
