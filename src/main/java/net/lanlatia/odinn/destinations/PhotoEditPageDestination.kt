/*
 * Opens PhotoEditPage with a mandatory source string, an optional image Uri and an optional leaf
 * UUID. source is a path segment and must be present, while uri and leafUUID travel as nullable
 * query parameters. argsFrom throws only when source is missing. uriNavType carries the Android
 * Uri through the route string. Content destructures NavArgs in the order uri, source, leafUUID.
 */
package net.lanlatia.odinn.destinations

import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import java.util.UUID
import net.lanlatia.odinn.camera.shot.presentation.composables.PhotoEditPage
import net.lanlatia.odinn.navtype.uUIDNavType
import net.lanlatia.odinn.navtype.uriNavType

object PhotoEditPageDestination : TypedDestination<PhotoEditPageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(uri, source, leafUUID)
    }

    operator fun invoke(
        uri: Uri?,
        source: String,
        leafUUID: UUID?,
    ): Direction {
        // The route is assembled path first, then query, because route declares {source} before
        // the '?'; the invoke parameters come in a different order (uri, source, leafUUID), and
        // only the names decide where each value goes.
        return Direction(
            route = "$baseRoute" +
                "/${DestinationsStringNavType.serializeValue("source", source)}" +
                "?uri=${uriNavType.serializeValue(uri)}" +
                "&leafUUID=${uUIDNavType.serializeValue(leafUUID)}"
        )
    }

    override val baseRoute = "photo_edit_page"

    override val route = "$baseRoute/{source}?uri={uri}&leafUUID={leafUUID}"

    override val arguments get() = listOf(
        navArgument("uri") {
            type = uriNavType
            nullable = true
        },
        navArgument("source") {
            type = DestinationsStringNavType
        },
        navArgument("leafUUID") {
            type = uUIDNavType
            nullable = true
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (uri, source, leafUUID) = navArgs
        PhotoEditPage(
            navigator = destinationsNavigator,
            uri = uri,
            source = source,
            leafUUID = leafUUID
        )
    }

    /**
     * Reads uri and leafUUID with no null check, so a missing uri or leafUUID gives null fields
     * rather than an exception.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            uri = uriNavType.safeGet(bundle, "uri"),
            source = DestinationsStringNavType.safeGet(bundle, "source") ?: throw RuntimeException("'source' argument is mandatory, but was not present!"),
            leafUUID = uUIDNavType.safeGet(bundle, "leafUUID"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            uri = uriNavType.get(savedStateHandle, "uri"),
            source = DestinationsStringNavType.get(savedStateHandle, "source") ?: throw RuntimeException("'source' argument is mandatory, but was not present!"),
            leafUUID = uUIDNavType.get(savedStateHandle, "leafUUID"),
        )
    }

    data class NavArgs(
        val uri: Uri?,
        val source: String,
        val leafUUID: UUID?,
    )
}
