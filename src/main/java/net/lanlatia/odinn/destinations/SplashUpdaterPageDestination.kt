/*
 * Maps the fixed "splash_updater_page" route to SplashUpdaterPage and passes it the navigator. No
 * arguments are read or written.
 */
package net.lanlatia.odinn.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.updater.presentation.SplashUpdaterPage

object SplashUpdaterPageDestination : DirectionDestination {
    override val baseRoute = "splash_updater_page"

    override val route = baseRoute

    /**
     * A route without arguments is its own Direction.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SplashUpdaterPage(
            navigator = destinationsNavigator
        )
    }
}
