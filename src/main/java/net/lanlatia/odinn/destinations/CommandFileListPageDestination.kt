/*
 * Defines a navigation destination that takes no arguments and shows CommandFileListPage under the
 * route "command_file_list_page".
 */
package net.lanlatia.odinn.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.attachments.presentation.CommandFileListPage

object CommandFileListPageDestination: DirectionDestination {
    override val baseRoute: String = "command_file_list_page"

    override val route: String = baseRoute

    /**
     * Runs inside the destination scope and passes its destinationsNavigator so the page can
     * navigate onward.
     */
    @Composable
    override fun DestinationScope<Unit>.Content() {
        CommandFileListPage(destinationsNavigator)
    }

    fun invoke(): Direction = this
}
