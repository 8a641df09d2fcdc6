/*
 * Maps "user_list_page" to UserListPage. The page gets the navigator and two Boolean result
 * recipients. Each recipient is keyed on its own sending destination, so the create and edit pages
 * deliver their results on separate channels.
 */
package net.lanlatia.odinn.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.users.presentation.list.UserListPage

object UserListPageDestination : DirectionDestination {
    override val baseRoute = "user_list_page"

    override val route = baseRoute

    /**
     * A route without arguments is its own Direction.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        UserListPage(
            navigator = destinationsNavigator,
            shouldUpdateAfterCreate = resultRecipient<UserCreatePageDestination, Boolean>(),
            shouldUpdateAfterEdit = resultRecipient<UserEditPageDestination, Boolean>()
        )
    }
}
