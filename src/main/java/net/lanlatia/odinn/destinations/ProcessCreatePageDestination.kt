/*
 * Opens ProcessCreatePage with an optional performer id, the only defaulted argument among these
 * destinations, so ProcessCreatePageDestination() with no arguments also builds a route.
 * performerId goes in a query parameter declared nullable with a default of null. argsFrom returns
 * whatever the Long nav type yields and never throws. The page reports back through a Boolean
 * result navigator.
 */
package net.lanlatia.odinn.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.process.create.presentation.ProcessCreatePage

object ProcessCreatePageDestination : TypedDestination<ProcessCreatePageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(performerId)
    }

    operator fun invoke(
        performerId: Long? = null,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                "?performerId=${DestinationsLongNavType.serializeValue(performerId)}"
        )
    }

    override val baseRoute = "process_create_page"

    override val route = "$baseRoute?performerId={performerId}"

    /**
     * defaultValue = null lets the host match process_create_page even when the query pair is
     * absent, which gives performerId = null.
     */
    override val arguments get() = listOf(
        navArgument("performerId") {
            type = DestinationsLongNavType
            nullable = true
            defaultValue = null
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (performerId) = navArgs
        ProcessCreatePage(
            performerId = performerId,
            navigator = resultBackNavigator<Boolean>()
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            performerId = DestinationsLongNavType.safeGet(bundle, "performerId"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            performerId = DestinationsLongNavType.get(savedStateHandle, "performerId"),
        )
    }

    /**
     * This default mirrors the invoke parameter and the navArgument default, so all three agree
     * that a missing performer means null.
     */
    data class NavArgs(
        val performerId: Long? = null,
    )
}
