/*
 * Maps the "process_list_page" route to ProcessListPage. The page gets the shared navigator and a
 * recipient that receives the Boolean result sent back from ProcessCreatePageDestination.
 */
package net.lanlatia.odinn.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.process.list.presentation.ProcessListPage

object ProcessListPageDestination : DirectionDestination {
    override val baseRoute = "process_list_page"

    override val route = baseRoute

    /**
     * The route takes no arguments, so the object itself already is a complete Direction.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ProcessListPage(
            navigator = destinationsNavigator,
            shouldUpdate = resultRecipient<ProcessCreatePageDestination, Boolean>()
        )
    }
}
