/*
 * Maps one mandatory brigade UUID to and from a navigation route and shows BrigadeDetailsPage for
 * it. Either invoke overload builds a Direction that writes the UUID as a path segment after
 * baseRoute. The navigation host matches that Direction against route and arguments. argsFrom then
 * rebuilds NavArgs from a Bundle or SavedStateHandle under the same "brigadeId" key that Content
 * destructures. The page gets a Boolean result back navigator, so it can hand a Boolean to the
 * screen that opened it.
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
import net.lanlatia.odinn.brigades.presentation.details.BrigadeDetailsPage
import net.lanlatia.odinn.navtype.uUIDNavType

object BrigadeDetailsPageDestination : TypedDestination<BrigadeDetailsPageDestination.NavArgs> {

    /**
     * Unpacks NavArgs into the operator overload, so both entry points produce the same route
     * string.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(brigadeId)
    }

    operator fun invoke(
        brigadeId: UUID,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                "/${uUIDNavType.serializeValue(brigadeId)}"
        )
    }

    override val baseRoute = "brigade_details_page"

    override val route = "$baseRoute/{brigadeId}"

    override val arguments get() = listOf(
        navArgument("brigadeId") {
            type = uUIDNavType
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (brigadeId) = navArgs
        BrigadeDetailsPage(
            brigadeId = brigadeId,
            navigator = resultBackNavigator<Boolean>()
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            brigadeId = uUIDNavType.safeGet(bundle, "brigadeId") ?: throw RuntimeException("'brigadeId' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            brigadeId = uUIDNavType.get(savedStateHandle, "brigadeId") ?: throw RuntimeException("'brigadeId' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val brigadeId: UUID,
    )
}
