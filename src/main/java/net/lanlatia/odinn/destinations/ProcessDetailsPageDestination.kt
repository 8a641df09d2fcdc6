/*
 * Opens ProcessDetailsPage for one mandatory process UUID, carried as the single path segment.
 * Besides the destinations navigator, Content passes a result recipient bound to
 * CommandDetailsPageDestination with the type Boolean. That is the type
 * CommandDetailsPageDestination's page sends through its resultBackNavigator, so this page can
 * react when a command details screen it opened returns.
 */
package net.lanlatia.odinn.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import java.util.UUID
import net.lanlatia.odinn.navtype.uUIDNavType
import net.lanlatia.odinn.process.details_process.presentation.ProcessDetailsPage

object ProcessDetailsPageDestination : TypedDestination<ProcessDetailsPageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(processUUID)
    }

    operator fun invoke(
        processUUID: UUID,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                "/${uUIDNavType.serializeValue(processUUID)}"
        )
    }

    override val baseRoute = "process_details_page"

    override val route = "$baseRoute/{processUUID}"

    override val arguments get() = listOf(
        navArgument("processUUID") {
            type = uUIDNavType
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (processUUID) = navArgs
        ProcessDetailsPage(
            navigator = destinationsNavigator,
            shouldUpdate = resultRecipient<CommandDetailsPageDestination, Boolean>(),
            processUUID = processUUID
        )
    }

    /**
     * Throws when "processUUID" is absent instead of building NavArgs with no id.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            processUUID = uUIDNavType.safeGet(bundle, "processUUID") ?: throw RuntimeException("'processUUID' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            processUUID = uUIDNavType.get(savedStateHandle, "processUUID") ?: throw RuntimeException("'processUUID' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val processUUID: UUID,
    )
}
