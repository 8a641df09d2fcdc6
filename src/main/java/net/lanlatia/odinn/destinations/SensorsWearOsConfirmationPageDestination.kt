/*
 * Defines an argument-free navigation destination with a fixed route string, which displays
 * SensorsWearOsConfirmationPage.
 */
package net.lanlatia.odinn.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.machine_learning.sensors.presentation.wearos.SensorsWearOsConfirmationPage

object SensorsWearOsConfirmationPageDestination : DirectionDestination {
    override val baseRoute: String
        get() = "sensors_wear_os_confirmation_page"

    override val route = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Passing the scope's destinationsNavigator lets the page trigger further navigation
        // itself from within its composable content.
        SensorsWearOsConfirmationPage(destinationsNavigator)
    }
}
