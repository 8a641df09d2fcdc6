/*
 * Wraps the view model's cancelRejection as a no-argument function the command page can call.
 */
package net.lanlatia.odinn.commands.presentation

import net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel

class CommandPageCancelRejectionAction(
    private val viewModel: CommandViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.cancelRejection()
    }
}
