/*
 * Opens ObjectDetailsPage for one mandatory object UUID, carried as the single path segment, as in
 * object_details_page/<serialized id>. invoke builds that route, and arguments tells the host to
 * decode the segment with uUIDNavType. argsFrom turns a Bundle or SavedStateHandle back into
 * NavArgs and throws a RuntimeException if "objectId" is absent.
 */
package net.lanlatia.odinn.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import java.util.UUID
import net.lanlatia.odinn.navtype.uUIDNavType
import net.lanlatia.odinn.objects.presentation.details.ObjectDetailsPage

object ObjectDetailsPageDestination : TypedDestination<ObjectDetailsPageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(objectId)
    }

    /**
     * objectId is non-null here, which matches the non-nullable navArgument declared below.
     */
    operator fun invoke(
        objectId: UUID,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                "/${uUIDNavType.serializeValue(objectId)}"
        )
    }

    override val baseRoute = "object_details_page"

    override val route = "$baseRoute/{objectId}"

    /**
     * This getter is recomputed on each access; the argument is not nullable, so a null id cannot
     * pass through it.
     */
    override val arguments get() = listOf(
        navArgument("objectId") {
            type = uUIDNavType
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (objectId) = navArgs
        ObjectDetailsPage(
            objectId = objectId,
            navigator = destinationsNavigator
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            objectId = uUIDNavType.safeGet(bundle, "objectId") ?: throw RuntimeException("'objectId' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            objectId = uUIDNavType.get(savedStateHandle, "objectId") ?: throw RuntimeException("'objectId' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val objectId: UUID,
    )
}
