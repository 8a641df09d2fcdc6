/*
 * Defines an argument-free navigation destination with a fixed route string, which displays
 * SensorsConfirmationPage when it is navigated to.
 */
package net.lanlatia.odinn.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.machine_learning.sensors.presentation.SensorsConfirmationPage

object SensorsConfirmationPageDestination : DirectionDestination {
    override val baseRoute: String
        get() = "sensors_confirmation_page"

    /**
     * The route stays equal to baseRoute, since the Unit-typed scope gives this destination no
     * arguments to encode.
     */
    override val route = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SensorsConfirmationPage(destinationsNavigator)
    }

}
