/*
 * Builds and parses the route for VideoCapturePage, which carries three arguments. commandUUID is
 * a required path segment. leafUUID is a nullable query parameter. isLeafConfirmation is a query
 * parameter that defaults to false. Content passes them to the page along with the raw
 * navController, not a destinations navigator.
 */
package net.lanlatia.odinn.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import java.util.UUID
import net.lanlatia.odinn.camera.video.presentation.VideoCapturePage
import net.lanlatia.odinn.navtype.uUIDNavType

object VideoCapturePageDestination : TypedDestination<VideoCapturePageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(commandUUID, leafUUID, isLeafConfirmation)
    }

    /**
     * leafUUID has no default, so callers must pass it even when it is null. isLeafConfirmation
     * may be left out.
     */
    operator fun invoke(
        commandUUID: UUID,
        leafUUID: UUID?,
        isLeafConfirmation: Boolean = false,
    ): Direction {
        // The path segment and both query values go through the same nav types that argsFrom later
        // uses to parse them. A null leafUUID is still written into the query string.
        return Direction(
            route = "$baseRoute" +
                "/${uUIDNavType.serializeValue(commandUUID)}" +
                "?leafUUID=${uUIDNavType.serializeValue(leafUUID)}" +
                "&isLeafConfirmation=${DestinationsBooleanNavType.serializeValue(isLeafConfirmation)}"
        )
    }

    override val baseRoute = "video_capture_page"

    /**
     * The placeholder names must match the navArgument names and the argsFrom keys, or that
     * argument is not parsed.
     */
    override val route = "$baseRoute/{commandUUID}?leafUUID={leafUUID}&isLeafConfirmation={isLeafConfirmation}"

    /**
     * The getter returns a new list on each access.
     */
    override val arguments get() = listOf(
        navArgument("commandUUID") {
            type = uUIDNavType
        },
        navArgument("leafUUID") {
            type = uUIDNavType
            // Lets leafUUID resolve to null, matching its UUID? type in NavArgs.
            nullable = true
        },
        navArgument("isLeafConfirmation") {
            type = DestinationsBooleanNavType
            // Lets a route without the isLeafConfirmation query parameter still resolve, reading
            // false.
            defaultValue = false
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (commandUUID, leafUUID, isLeafConfirmation) = navArgs
        VideoCapturePage(
            navController = navController,
            commandUUID = commandUUID,
            leafUUID = leafUUID,
            isLeafConfirmation = isLeafConfirmation
        )
    }

    /**
     * commandUUID and isLeafConfirmation throw a RuntimeException when absent. leafUUID has no
     * check and simply becomes null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            commandUUID = uUIDNavType.safeGet(bundle, "commandUUID") ?: throw RuntimeException("'commandUUID' argument is mandatory, but was not present!"),
            leafUUID = uUIDNavType.safeGet(bundle, "leafUUID"),
            isLeafConfirmation = DestinationsBooleanNavType.safeGet(bundle, "isLeafConfirmation") ?: throw RuntimeException("'isLeafConfirmation' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            commandUUID = uUIDNavType.get(savedStateHandle, "commandUUID") ?: throw RuntimeException("'commandUUID' argument is mandatory, but was not present!"),
            leafUUID = uUIDNavType.get(savedStateHandle, "leafUUID"),
            isLeafConfirmation = DestinationsBooleanNavType.get(savedStateHandle, "isLeafConfirmation") ?: throw RuntimeException("'isLeafConfirmation' argument is mandatory, but was not present!"),
        )
    }

    /**
     * The defaults must match the invoke parameters and the navArgument defaults.
     */
    data class NavArgs(
        val commandUUID: UUID,
        val leafUUID: UUID?,
        val isLeafConfirmation: Boolean = false,
    )
}
