/*
 * Turns the view model's finishCommand into a no-argument callback, such as the one
 * AttrsResultAction passes to sendAttrsResult.
 */
package net.lanlatia.odinn.commands.presentation

import net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel

internal class FinishCommandAction(
    private val vm: CommandViewModel,
) : () -> Unit {
    override fun invoke() {
        vm.finishCommand()
    }
}
