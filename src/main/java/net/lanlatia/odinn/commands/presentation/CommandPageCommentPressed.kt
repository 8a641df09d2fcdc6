/*
 * Opens the comment page for the pressed command and adds the current confirmation step id, read
 * from Compose State at call time.
 */
package net.lanlatia.odinn.commands.presentation

import androidx.compose.runtime.State

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import java.util.UUID

import net.lanlatia.odinn.commands.presentation.entities.CommandUI
import net.lanlatia.odinn.comments.presentation.CommentPageInfo
import net.lanlatia.odinn.destinations.CommentPageDestination

class CommandPageCommentPressed(
    private val navigator: DestinationsNavigator,
    private val cmdDelegate: State<CommandUI?>
) : (UUID) -> Unit {
    override fun invoke(commandId: UUID) {
        // commandId always comes from the argument, while stepId is null when no command is loaded
        // or the command has no confirmation.
        navigator.navigate(
            CommentPageDestination(CommentPageInfo(commandId = commandId, stepId = cmdDelegate.value?.confirmation?.id))
        )
    }
}
