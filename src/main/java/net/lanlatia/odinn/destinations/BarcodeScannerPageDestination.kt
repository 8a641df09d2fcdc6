/*
 * Navigation destination for the barcode scanner page with one optional UUID argument. invoke
 * builds the route string, the two argsFrom methods read the argument back from a Bundle or a
 * SavedStateHandle, and Content passes it to the page together with a result navigator that
 * returns a String.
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
import net.lanlatia.odinn.camera.shot.presentation.composables.BarcodeScannerPage
import net.lanlatia.odinn.navtype.uUIDNavType

object BarcodeScannerPageDestination : TypedDestination<BarcodeScannerPageDestination.NavArgs> {

    /**
     * Rebuilds a Direction from already-parsed arguments by delegating to the operator invoke.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(confirmationUUID)
    }

    operator fun invoke(
        confirmationUUID: UUID?,
    ): Direction {
        // The value goes into the query as serialized by uUIDNavType, which also decides how null
        // is written.
        return Direction(
            route = "$baseRoute" +
                "?confirmationUUID=${uUIDNavType.serializeValue(confirmationUUID)}"
        )
    }

    override val baseRoute = "barcode_scanner_page"

    /**
     * The placeholder name must match the navArgument name and the keys read in argsFrom.
     */
    override val route = "$baseRoute?confirmationUUID={confirmationUUID}"

    override val arguments get() = listOf(
        navArgument("confirmationUUID") {
            type = uUIDNavType
            // Nullable with no default: a missing argument reads back as null.
            nullable = true
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (confirmationUUID) = navArgs
        // The page can hand a String result back to the previous destination.
        BarcodeScannerPage(
            navigator = destinationsNavigator,
            resultBackNavigator = resultBackNavigator<String>(),
            confirmationUUID = confirmationUUID
        )
    }

    /**
     * An absent value gives null here rather than an exception, unlike the mandatory arguments of
     * the Bluetooth destination.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            confirmationUUID = uUIDNavType.safeGet(bundle, "confirmationUUID"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            confirmationUUID = uUIDNavType.get(savedStateHandle, "confirmationUUID"),
        )
    }

    /**
     * Content destructures this by position, so adding fields changes what component1 refers to.
     */
    data class NavArgs(
        val confirmationUUID: UUID?,
    )
}
