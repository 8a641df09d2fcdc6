/*
 * Maps "user_create_page" to UserCreatePage. The page can send back a Boolean result, which
 * UserListPage receives through its recipient keyed on UserCreatePageDestination.
 */
package net.lanlatia.odinn.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.users.presentation.create.UserCreatePage

object UserCreatePageDestination : DirectionDestination {
    override val baseRoute = "user_create_page"

    override val route = baseRoute

    /**
     * A route without arguments is its own Direction.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        UserCreatePage(
            navigator = resultBackNavigator<Boolean>()
        )
    }
}
