/*
 * Opens PlayerScreen for one mandatory url string, carried as the single path segment after
 * baseRoute. DestinationsStringNavType writes it into the route, taking the argument name along
 * with the value. The same nav type reads it back from a Bundle or SavedStateHandle under "url",
 * and a missing value throws a RuntimeException. The screen gets only the destinations navigator.
 */
package net.lanlatia.odinn.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.player.ui.PlayerScreen

object PlayerScreenDestination : TypedDestination<PlayerScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(url)
    }

    operator fun invoke(
        url: String,
    ): Direction {
        // The name "url" passed here must match the placeholder and the navArgument name, since
        // the nav type receives it alongside the value.
        return Direction(
            route = "$baseRoute" +
                "/${DestinationsStringNavType.serializeValue("url", url)}"
        )
    }

    override val baseRoute = "player_screen"

    override val route = "$baseRoute/{url}"

    override val arguments get() = listOf(
        navArgument("url") {
            type = DestinationsStringNavType
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (url) = navArgs
        PlayerScreen(
            navigator = destinationsNavigator,
            url = url
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            url = DestinationsStringNavType.safeGet(bundle, "url") ?: throw RuntimeException("'url' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            url = DestinationsStringNavType.get(savedStateHandle, "url") ?: throw RuntimeException("'url' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val url: String,
    )
}
