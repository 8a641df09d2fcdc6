/*
 * Forwards a list of device attributes to the view model's commands repository, along with a
 * FinishCommandAction that the repository can call to finish the command.
 */
package net.lanlatia.odinn.commands.presentation

import net.lanlatia.odinn.commands.presentation.entities.DeviceAttrUI
import net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel

internal class AttrsResultAction(
    private val vm: CommandViewModel,
) : (List<DeviceAttrUI>) -> Unit {
    override fun invoke(attrs: List<DeviceAttrUI>) {
        vm.commandsRepository.sendAttrsResult(
            attrs,
            FinishCommandAction(vm)
        )
    }
}
