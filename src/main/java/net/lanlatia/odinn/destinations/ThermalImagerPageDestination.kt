/*
 * Opens ThermalImagerPage for one UUID, carried as a required path segment through uUIDNavType.
 * The page gets a result-back navigator in place of the general navigator. That way it can return
 * to the previous destination, optionally sending a String result.
 */
package net.lanlatia.odinn.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction
import java.util.UUID
import net.lanlatia.odinn.navtype.uUIDNavType
import net.lanlatia.odinn.thermal.ui.ThermalImagerPage

object ThermalImagerPageDestination : TypedDestination<ThermalImagerPageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(leafUuid)
    }

    operator fun invoke(
        leafUuid: UUID,
    ): Direction {
        // uUIDNavType writes the UUID as the path segment after "thermal_imager_page/", and
        // argsFrom parses it back with the same type.
        return Direction(
            route = "$baseRoute" +
                "/${uUIDNavType.serializeValue(leafUuid)}"
        )
    }

    override val baseRoute = "thermal_imager_page"

    /**
     * The {leafUuid} placeholder must match the navArgument name and the argsFrom keys.
     */
    override val route = "$baseRoute/{leafUuid}"

    override val arguments get() = listOf(
        navArgument("leafUuid") {
            type = uUIDNavType
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (leafUuid) = navArgs
        ThermalImagerPage(
            leafUuid = leafUuid,
            navigator = resultBackNavigator<String>()
        )
    }

    /**
     * leafUuid is mandatory, so its absence throws a RuntimeException instead of yielding null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            leafUuid = uUIDNavType.safeGet(bundle, "leafUuid") ?: throw RuntimeException("'leafUuid' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            leafUuid = uUIDNavType.get(savedStateHandle, "leafUuid") ?: throw RuntimeException("'leafUuid' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val leafUuid: UUID,
    )
}
