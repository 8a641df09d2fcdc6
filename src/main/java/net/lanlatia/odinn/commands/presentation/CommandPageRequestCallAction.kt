/*
 * Forwards a call request from the command page to the view model's requestCall.
 */
package net.lanlatia.odinn.commands.presentation

import net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel

class CommandPageRequestCallAction(
    private val viewModel: CommandViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.requestCall()
    }
}
