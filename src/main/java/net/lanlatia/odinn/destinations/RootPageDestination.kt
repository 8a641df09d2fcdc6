/*
 * Maps the fixed "root_page" route to RootPage. It passes no navigator and no arguments.
 */
package net.lanlatia.odinn.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.common.presentation.composables.RootPage

object RootPageDestination : DirectionDestination {
    override val baseRoute = "root_page"

    override val route = baseRoute

    /**
     * A route without arguments is its own Direction.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        RootPage()
    }
}
