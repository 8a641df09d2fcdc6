/*
 * Defines an argument-free navigation destination with a fixed route string, whose content shows
 * SensorsBleListPage.
 */
package net.lanlatia.odinn.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.machine_learning.sensors.presentation.ble.list.SensorsBleListPage

object SensorsBleListPageDestination : DirectionDestination {
    override val baseRoute: String
        get() = "sensors_ble_list_page"

    override val route = baseRoute

    /**
     * Invoking the object returns the object itself as a Direction, so callers can navigate here
     * with SensorsBleListPageDestination().
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SensorsBleListPage(destinationsNavigator)
    }

}
