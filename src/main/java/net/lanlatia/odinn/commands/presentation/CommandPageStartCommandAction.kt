/*
 * No-argument action that starts the command through the view model's startCommand.
 */
package net.lanlatia.odinn.commands.presentation

import net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel

internal class CommandPageStartCommandAction(
    private val vm: CommandViewModel
) : () -> Unit {
    override fun invoke() {
        vm.startCommand()
    }
}
