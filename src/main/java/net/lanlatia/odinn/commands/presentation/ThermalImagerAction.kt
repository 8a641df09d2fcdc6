/*
 * Opens the thermal imager page for a given UUID; unlike the photo and video actions, this UUID
 * parameter cannot be null.
 */
package net.lanlatia.odinn.commands.presentation

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import java.util.UUID
import net.lanlatia.odinn.destinations.ThermalImagerPageDestination

internal class ThermalImagerAction(
    private val navigator: DestinationsNavigator,
) : (UUID) -> Unit {
    override fun invoke(uuid: UUID) {
        navigator.navigate(
            ThermalImagerPageDestination(uuid)
        )
    }
}
