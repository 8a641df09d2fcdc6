/*
 * Turns the view model's startRejection into a no-argument callback with no checks or state of its
 * own.
 */
package net.lanlatia.odinn.commands.presentation

import net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel

internal class StartRejectionAction(
    private val viewModel: CommandViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.startRejection()
    }
}
