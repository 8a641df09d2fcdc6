/*
 * Handles the result from the rejection page: the command is rejected only while a rejection is in
 * progress and the page returns true, which is read as a comment having been added.
 */
package net.lanlatia.odinn.commands.presentation

import androidx.compose.runtime.State

import com.ramcosta.composedestinations.result.NavResult

import net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel

internal class CommandPageRejectionResultHandler(
    private val vm: CommandViewModel,
    private val isRejectionInProgress: State<Boolean>
) : (NavResult<Boolean>) -> Unit {
    override fun invoke(result: NavResult<Boolean>) {
        when (result) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> {
                val hasAddedComment = result.value
                // Both values are read when the result arrives, and a false value leaves the
                // command untouched.
                if (isRejectionInProgress.value && hasAddedComment) {
                    vm.rejectCommand()
                }
            }
        }
    }
}
