/*
 * Handles the result from a leaf page. A null UUID finishes the command, a UUID confirms that leaf
 * with false as the second argument, and a cancelled result is ignored.
 */
package net.lanlatia.odinn.commands.presentation

import com.ramcosta.composedestinations.result.NavResult

import java.util.UUID

import net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel

internal class CommandPageLeafResultHandler(
    private val vm: CommandViewModel,
    private val actions: CommandPageActions
) : (NavResult<UUID?>) -> Unit {
    override fun invoke(result: NavResult<UUID?>) {
        when (result) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> if (result.value == null) {
                vm.finishCommand()
            } else {
                actions.onLeafConfirmation(result.value!!, false)
            }
        }
    }
}
