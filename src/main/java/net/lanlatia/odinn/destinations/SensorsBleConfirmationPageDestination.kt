/*
 * Carries one ServerDevice to SensorsBleConfirmationPage as a single path segment.
 * serverDeviceNavType both serializes the device into the route and reads it back in argsFrom.
 * Content passes the parsed device on together with the navigator.
 */
package net.lanlatia.odinn.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail.SensorsBleConfirmationPage
import net.lanlatia.odinn.navtype.serverDeviceNavType
import no.nordicsemi.android.kotlin.ble.core.ServerDevice

object SensorsBleConfirmationPageDestination : TypedDestination<SensorsBleConfirmationPageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(device)
    }

    operator fun invoke(
        device: ServerDevice,
    ): Direction {
        // The serialized device becomes the whole path segment. Its text must therefore fit in one
        // segment and parse back through the same nav type.
        return Direction(
            route = "$baseRoute" +
                "/${serverDeviceNavType.serializeValue(device)}"
        )
    }

    override val baseRoute = "sensors_ble_confirmation_page"

    /**
     * The {device} placeholder has to match the navArgument name and the key used by both argsFrom
     * methods.
     */
    override val route = "$baseRoute/{device}"

    override val arguments get() = listOf(
        navArgument("device") {
            type = serverDeviceNavType
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (device) = navArgs
        SensorsBleConfirmationPage(
            navigator = destinationsNavigator,
            device = device
        )
    }

    /**
     * The device has no default and is not nullable, so a missing value throws rather than opening
     * the page without one.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            device = serverDeviceNavType.safeGet(bundle, "device") ?: throw RuntimeException("'device' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            device = serverDeviceNavType.get(savedStateHandle, "device") ?: throw RuntimeException("'device' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val device: ServerDevice,
    )
}
