/*
 * Exposes the view model's suspending logout as a function value and passes the onFinish callback
 * through unchanged, so callers must invoke it from a coroutine.
 */
package net.lanlatia.odinn.commands.presentation

import net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel

class CommandPageLogoutAction(
    private val viewModel: CommandViewModel
) : suspend (() -> Unit) -> Unit {
    override suspend fun invoke(onFinish: () -> Unit) {
        viewModel.logout(onFinish)
    }
}
