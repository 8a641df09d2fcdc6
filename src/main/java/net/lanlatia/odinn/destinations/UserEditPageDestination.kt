/*
 * Opens UserEditPage for one user id, carried as a Long path segment. invoke writes the id into
 * the route and both argsFrom methods parse it back. The page returns a Boolean result that
 * UserListPage receives through its recipient keyed on this destination.
 */
package net.lanlatia.odinn.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.users.presentation.edit.UserEditPage

object UserEditPageDestination : TypedDestination<UserEditPageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(userId)
    }

    operator fun invoke(
        userId: Long,
    ): Direction {
        // For example, userId=42 gives the route "user_edit_page/42".
        return Direction(
            route = "$baseRoute" +
                "/${DestinationsLongNavType.serializeValue(userId)}"
        )
    }

    override val baseRoute = "user_edit_page"

    /**
     * The {userId} placeholder must match the navArgument name and the argsFrom keys.
     */
    override val route = "$baseRoute/{userId}"

    override val arguments get() = listOf(
        navArgument("userId") {
            type = DestinationsLongNavType
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (userId) = navArgs
        UserEditPage(
            userId = userId,
            navigator = resultBackNavigator<Boolean>()
        )
    }

    /**
     * userId has no default, so a missing value throws a RuntimeException rather than editing some
     * fallback user.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            userId = DestinationsLongNavType.safeGet(bundle, "userId") ?: throw RuntimeException("'userId' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            userId = DestinationsLongNavType.get(savedStateHandle, "userId") ?: throw RuntimeException("'userId' argument is mandatory, but was not present!"),
        )
    }

    /**
     * The single field lets Content destructure it with val (userId).
     */
    data class NavArgs(
        val userId: Long,
    )
}
