/*
 * Defines the argument-free destination for the brigades list, which listens for Boolean results
 * from the create and details screens.
 */
package net.lanlatia.odinn.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.brigades.presentation.list.BrigadesListPage

object BrigadesListPageDestination : DirectionDestination {
    override val baseRoute = "brigades_list_page"

    override val route = baseRoute

    operator fun invoke(): Direction {
        return this
    }

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Each result recipient is typed by the destination sending the result, so the list can
        // react separately to a brigade being created or updated.
        BrigadesListPage(
            navigator = destinationsNavigator,
            shouldUpdateAfterCreate = resultRecipient<BrigadeCreatePageDestination, Boolean>(),
            shouldUpdateAfterUpdate = resultRecipient<BrigadeDetailsPageDestination, Boolean>(),
        )
    }
}
