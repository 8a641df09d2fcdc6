/*
 * Opens CameraPage with a mandatory source string and two optional UUIDs. source travels as a path
 * segment. uuidCmd and leafUuid go in query parameters declared nullable, so either can be null.
 * argsFrom reads all three by name and throws only when source is missing.
 */
package net.lanlatia.odinn.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import java.util.UUID
import net.lanlatia.odinn.camera.shot.presentation.composables.CameraPage
import net.lanlatia.odinn.navtype.uUIDNavType

object CameraPageDestination : TypedDestination<CameraPageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(uuidCmd, leafUuid, source)
    }

    operator fun invoke(
        uuidCmd: UUID?,
        leafUuid: UUID?,
        source: String,
    ): Direction {
        // source is placed before the '?' because route declares it as a path segment; both UUID
        // query pairs are always appended, even for null values, and how null is written is left
        // to uUIDNavType.
        return Direction(
            route = "$baseRoute" +
                "/${DestinationsStringNavType.serializeValue("source", source)}" +
                "?uuidCmd=${uUIDNavType.serializeValue(uuidCmd)}" +
                "&leafUuid=${uUIDNavType.serializeValue(leafUuid)}"
        )
    }

    override val baseRoute = "camera_page"

    override val route = "$baseRoute/{source}?uuidCmd={uuidCmd}&leafUuid={leafUuid}"

    /**
     * This list is in a different order than route; the host pairs each entry with its placeholder
     * by name, so the order here has no effect.
     */
    override val arguments get() = listOf(
        navArgument("uuidCmd") {
            type = uUIDNavType
            nullable = true
        },
        navArgument("leafUuid") {
            type = uUIDNavType
            nullable = true
        },
        navArgument("source") {
            type = DestinationsStringNavType
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (uuidCmd, leafUuid, source) = navArgs
        CameraPage(
            navigator = destinationsNavigator,
            uuidCmd = uuidCmd,
            leafUuid = leafUuid,
            source = source
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            uuidCmd = uUIDNavType.safeGet(bundle, "uuidCmd"),
            leafUuid = uUIDNavType.safeGet(bundle, "leafUuid"),
            source = DestinationsStringNavType.safeGet(bundle, "source") ?: throw RuntimeException("'source' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            uuidCmd = uUIDNavType.get(savedStateHandle, "uuidCmd"),
            leafUuid = uUIDNavType.get(savedStateHandle, "leafUuid"),
            source = DestinationsStringNavType.get(savedStateHandle, "source") ?: throw RuntimeException("'source' argument is mandatory, but was not present!"),
        )
    }

    /**
     * uuidCmd and leafUuid share the type UUID?, and Content destructures by position, so swapping
     * them here would still compile yet silently exchange the values CameraPage receives.
     */
    data class NavArgs(
        val uuidCmd: UUID?,
        val leafUuid: UUID?,
        val source: String,
    )
}
