/*
 * Registers the new-command screen under a fixed, argument-free route and renders it with the
 * navigator and a recipient for the Boolean result of the process creation page.
 */
package net.lanlatia.odinn.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.new_commands.presentation.NewCommandPage

object NewCommandPageDestination : DirectionDestination {
    override val baseRoute = "new_command_page"

    override val route = baseRoute

    /**
     * Lets callers navigate with NewCommandPageDestination(), since the object is its own
     * Direction.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val destinationsNavigator = this.destinationsNavigator
        val processCreateResultRecipient =
            resultRecipient<ProcessCreatePageDestination, Boolean>()
        NewCommandPage(
            destinationsNavigator,
            processCreateResultRecipient
        )
    }
}
