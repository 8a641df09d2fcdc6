/*
 * Defines an argument-free navigation destination that renders BriefingPage with the destinations
 * navigator.
 */
package net.lanlatia.odinn.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.updater.presentation.BriefingPage

object BriefingPageDestination : DirectionDestination {
    override val baseRoute = "briefing_page"

    override val route = baseRoute

    /**
     * Having no arguments, the object itself serves as the Direction to navigate to.
     */
    operator fun invoke(): Direction {
        return this
    }

    @Composable
    override fun DestinationScope<Unit>.Content() {
        BriefingPage(navigator = destinationsNavigator)
    }

}
