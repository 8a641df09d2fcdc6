/*
 * Opens CommandDetailsPage for one mandatory CommandDetailsArgs value, which
 * commandDetailsArgsNavType turns into a single path segment and back again. argsFrom rebuilds
 * NavArgs from a Bundle or SavedStateHandle under the key "args" and throws if that key is absent.
 * The page gets a Boolean result back navigator. ProcessDetailsPageDestination registers a Boolean
 * resultRecipient for this destination, so a Boolean sent on return reaches ProcessDetailsPage as
 * shouldUpdate.
 */
package net.lanlatia.odinn.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.navtype.commandDetailsArgsNavType
import net.lanlatia.odinn.process.details_command.presentation.CommandDetailsArgs
import net.lanlatia.odinn.process.details_command.presentation.CommandDetailsPage

object CommandDetailsPageDestination : TypedDestination<CommandDetailsPageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(args)
    }

    operator fun invoke(
        args: CommandDetailsArgs,
    ): Direction {
        // The key "args" must read the same here, in route, in arguments and in both argsFrom
        // methods, or the host would not find the value under it.
        return Direction(
            route = "$baseRoute" +
                "/${commandDetailsArgsNavType.serializeValue(args)}"
        )
    }

    override val baseRoute = "command_details_page"

    override val route = "$baseRoute/{args}"

    override val arguments get() = listOf(
        navArgument("args") {
            type = commandDetailsArgsNavType
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (args) = navArgs
        CommandDetailsPage(
            args = args,
            navigator = resultBackNavigator<Boolean>()
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            args = commandDetailsArgsNavType.safeGet(bundle, "args") ?: throw RuntimeException("'args' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            args = commandDetailsArgsNavType.get(savedStateHandle, "args") ?: throw RuntimeException("'args' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val args: CommandDetailsArgs,
    )
}
