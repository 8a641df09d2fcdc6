/*
 * Sends confirmation results for the given ID first, and only then finishes the command through
 * the view model.
 */
package net.lanlatia.odinn.commands.presentation

import java.util.UUID
import net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel

internal class FinishConfirmationAction(
    private val vm: CommandViewModel,
) : (UUID) -> Unit {
    override fun invoke(confirmationId: UUID) {
        vm.commandsRepository.sendConfirmationResults(confirmationId)
        vm.finishCommand()
    }
}
