/*
 * Handles rejecting the current command and picks the path from app settings read at each call.
 * When isCommentForReject is set, it opens the comment page for the command and its confirmation
 * step. Otherwise it asks the view model to reject the command directly.
 */
package net.lanlatia.odinn.commands.presentation

import androidx.compose.runtime.State

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import net.lanlatia.odinn.commands.presentation.entities.CommandUI
import net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel
import net.lanlatia.odinn.comments.presentation.CommentPageInfo
import net.lanlatia.odinn.destinations.CommentPageDestination
import net.lanlatia.odinn.settings.presentation.entities.SettingsUi

class CommandPageRejectionAction(
    private val navigator: DestinationsNavigator,
    private val vm: CommandViewModel,
    private val settingsDelegate: State<SettingsUi>,
    private val cmdDelegate: State<CommandUI?>
) : () -> Unit {
    override fun invoke() {
        val appSettings = settingsDelegate.value
        // A rejection either asks for a comment first or is sent straight away
        if (appSettings.isCommentForReject) {

            // Both ids are read from the same State and become null when no command is loaded, yet
            // the navigation still takes place.
            navigator.navigate(
                CommentPageDestination( CommentPageInfo(commandId = cmdDelegate.value?.id, stepId = cmdDelegate.value?.confirmation?.id))
            )
        } else {
            // This path reads nothing from cmdDelegate itself and leaves it to the view model to
            // decide which command to reject.
            vm.rejectCommand()
        }
    }
}
