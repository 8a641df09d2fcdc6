/*
 * Opens NoteConfirmationPage for a single mandatory leaf UUID, written as a path segment after
 * baseRoute. argsFrom restores it from a Bundle or SavedStateHandle under "leafUUID", the same
 * spelling used in route and arguments, and throws when it is missing. The page gets only the
 * destinations navigator and returns no typed result.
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
import net.lanlatia.odinn.note.NoteConfirmationPage

object NoteConfirmationPageDestination : TypedDestination<NoteConfirmationPageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(leafUUID)
    }

    operator fun invoke(
        leafUUID: UUID,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                "/${uUIDNavType.serializeValue(leafUUID)}"
        )
    }

    override val baseRoute = "note_confirmation_page"

    /**
     * The placeholder name is matched as an exact string, so it must equal the navArgument name
     * "leafUUID", not the "leafUuid" spelling used by other destinations.
     */
    override val route = "$baseRoute/{leafUUID}"

    override val arguments get() = listOf(
        navArgument("leafUUID") {
            type = uUIDNavType
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (leafUUID) = navArgs
        NoteConfirmationPage(
            leafUUID = leafUUID,
            navigator = destinationsNavigator
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            leafUUID = uUIDNavType.safeGet(bundle, "leafUUID") ?: throw RuntimeException("'leafUUID' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Reads the same key as the Bundle version and applies the same mandatory check, for callers
     * that only have a SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            leafUUID = uUIDNavType.get(savedStateHandle, "leafUUID") ?: throw RuntimeException("'leafUUID' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val leafUUID: UUID,
    )
}
