/*
 * Reports a confirmation outcome: a true result first sends confirmation results for the UUID, and
 * leafConfirmation then runs for both true and false.
 */
package net.lanlatia.odinn.commands.presentation

import java.util.UUID
import net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel

internal class CommandResultAction(
    private val vm: CommandViewModel,
) : (UUID, Boolean) -> Unit {
    override fun invoke(uuid: UUID, result: Boolean) {
        if (result) vm.commandsRepository.sendConfirmationResults(uuid)
        vm.leafConfirmation(uuid)
    }
}
