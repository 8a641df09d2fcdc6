/*
 * Maps the fixed "work_map_page" route to WorkMapPage and passes it the navigator. No arguments
 * are read or written.
 */
package net.lanlatia.odinn.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.work_map.WorkMapPage

object WorkMapPageDestination : DirectionDestination {
    override val baseRoute = "work_map_page"

    override val route = baseRoute

    /**
     * A route without arguments is its own Direction.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        WorkMapPage(
            navigator = destinationsNavigator
        )
    }
}
