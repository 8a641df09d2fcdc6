/*
 * Turns the view model's requestCommand into a no-argument callback, so callers need only a () ->
 * Unit.
 */
package net.lanlatia.odinn.commands.presentation

import net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel

internal class RequestCommandAction(
    private val viewModel: CommandViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.requestCommand()
    }
}
