/*
 * Opens FilePreviewPage for one mandatory FilePreviewPageArgs value, encoded by
 * filePreviewPageArgsNavType as the only path segment. Building a Direction and reading the
 * arguments back both go through that nav type and the key "args". A route produced by invoke
 * therefore decodes to the same value in argsFrom, as long as the nav type round-trips it. The
 * page receives only the destinations navigator, so it sends no typed result back.
 */
package net.lanlatia.odinn.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.commands.presentation.entities.FilePreviewPageArgs
import net.lanlatia.odinn.file_preview.presentation.FilePreviewPage
import net.lanlatia.odinn.navtype.filePreviewPageArgsNavType

object FilePreviewPageDestination : TypedDestination<FilePreviewPageDestination.NavArgs> {

    /**
     * Delegates to the operator overload, so callers holding a NavArgs get the same route as
     * callers that pass args directly.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(args)
    }

    operator fun invoke(
        args: FilePreviewPageArgs,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                "/${filePreviewPageArgsNavType.serializeValue(args)}"
        )
    }

    override val baseRoute = "file_preview_page"

    override val route = "$baseRoute/{args}"

    override val arguments get() = listOf(
        navArgument("args") {
            type = filePreviewPageArgsNavType
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (args) = navArgs
        FilePreviewPage(
            args = args,
            navigator = destinationsNavigator
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            args = filePreviewPageArgsNavType.safeGet(bundle, "args") ?: throw RuntimeException("'args' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            args = filePreviewPageArgsNavType.get(savedStateHandle, "args") ?: throw RuntimeException("'args' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val args: FilePreviewPageArgs,
    )
}
