/*
 * Navigates to the BLE sensor list page; the destination is an object with no arguments, so no
 * command or leaf data goes with it.
 */
package net.lanlatia.odinn.commands.presentation

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.lanlatia.odinn.destinations.SensorsBleListPageDestination

internal class SensorsBleListAction(
    private val navigator: DestinationsNavigator,
) : () -> Unit {
    override fun invoke() {
        navigator.navigate(SensorsBleListPageDestination)
    }
}
