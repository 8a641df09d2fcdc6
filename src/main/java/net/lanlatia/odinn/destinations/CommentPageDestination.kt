/*
 * Opens CommentPage for one mandatory CommentPageInfo, carried as a single path segment through
 * commentPageInfoNavType. Content gives the page both the regular destinations navigator and a
 * Boolean result back navigator. The page can therefore move on to other screens and also report a
 * Boolean when it returns.
 */
package net.lanlatia.odinn.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.comments.presentation.CommentPage
import net.lanlatia.odinn.comments.presentation.CommentPageInfo
import net.lanlatia.odinn.navtype.commentPageInfoNavType

object CommentPageDestination : TypedDestination<CommentPageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(info)
    }

    operator fun invoke(
        info: CommentPageInfo,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                "/${commentPageInfoNavType.serializeValue(info)}"
        )
    }

    override val baseRoute = "comment_page"

    override val route = "$baseRoute/{info}"

    override val arguments get() = listOf(
        navArgument("info") {
            type = commentPageInfoNavType
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructures the single component of NavArgs; adding a field before info would change
        // what this line binds.
        val (info) = navArgs
        CommentPage(
            navigator = destinationsNavigator,
            resultBackNavigator = resultBackNavigator<Boolean>(),
            info = info
        )
    }

    /**
     * A missing "info" entry throws a RuntimeException rather than yielding NavArgs, so
     * CommentPage is never composed without its info value.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            info = commentPageInfoNavType.safeGet(bundle, "info") ?: throw RuntimeException("'info' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            info = commentPageInfoNavType.get(savedStateHandle, "info") ?: throw RuntimeException("'info' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val info: CommentPageInfo,
    )
}
