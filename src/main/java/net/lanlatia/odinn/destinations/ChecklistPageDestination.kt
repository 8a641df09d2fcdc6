/*
 * Opens ChecklistPage with two optional UUIDs, leafUuid and leafChecklistUuid, both carried as
 * nullable query parameters after baseRoute. No path segment follows baseRoute, so a NavArgs with
 * both values null still maps to a route. argsFrom never throws and passes through whatever the
 * nav type returns for each key.
 */
package net.lanlatia.odinn.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import java.util.UUID
import net.lanlatia.odinn.checklists.presentation.ChecklistPage
import net.lanlatia.odinn.navtype.uUIDNavType

object ChecklistPageDestination : TypedDestination<ChecklistPageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(leafUuid, leafChecklistUuid)
    }

    operator fun invoke(
        leafUuid: UUID?,
        leafChecklistUuid: UUID?,
    ): Direction {
        // Uses '?' and then '&' because the route has no path arguments; both pairs are always
        // written, including for null values.
        return Direction(
            route = "$baseRoute" +
                "?leafUuid=${uUIDNavType.serializeValue(leafUuid)}" +
                "&leafChecklistUuid=${uUIDNavType.serializeValue(leafChecklistUuid)}"
        )
    }

    override val baseRoute = "checklist_page"

    override val route = "$baseRoute?leafUuid={leafUuid}&leafChecklistUuid={leafChecklistUuid}"

    override val arguments get() = listOf(
        navArgument("leafUuid") {
            type = uUIDNavType
            nullable = true
        },
        navArgument("leafChecklistUuid") {
            type = uUIDNavType
            nullable = true
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructuring is positional, and both fields are UUID?, so reordering NavArgs would swap
        // them without a compile error.
        val (leafUuid, leafChecklistUuid) = navArgs
        ChecklistPage(
            navigator = destinationsNavigator,
            leafUuid = leafUuid,
            leafChecklistUuid = leafChecklistUuid
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            leafUuid = uUIDNavType.safeGet(bundle, "leafUuid"),
            leafChecklistUuid = uUIDNavType.safeGet(bundle, "leafChecklistUuid"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            leafUuid = uUIDNavType.get(savedStateHandle, "leafUuid"),
            leafChecklistUuid = uUIDNavType.get(savedStateHandle, "leafChecklistUuid"),
        )
    }

    data class NavArgs(
        val leafUuid: UUID?,
        val leafChecklistUuid: UUID?,
    )
}
