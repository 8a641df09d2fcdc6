/*
 * Defines the argument-free destination for the brigade creation screen, whose route is simply its
 * base route.
 */
package net.lanlatia.odinn.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.brigades.presentation.create.BrigadeCreatePage

object BrigadeCreatePageDestination : DirectionDestination {
    override val baseRoute = "brigade_create_page"

    override val route = baseRoute

    operator fun invoke(): Direction {
        return this
    }

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // BrigadeCreatePage gets a navigator that can pop back with a Boolean result, which
        // BrigadesListPageDestination receives as shouldUpdateAfterCreate.
        BrigadeCreatePage(
            navigator = resultBackNavigator<Boolean>()
        )
    }
}
