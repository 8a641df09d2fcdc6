/*
 * Defines a navigation destination that takes no arguments and maps the route
 * "change_password_page" to ChangePasswordPage, handing that page the scope's navigator.
 */
package net.lanlatia.odinn.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.users.presentation.change_password.ChangePasswordPage

object ChangePasswordPageDestination : DirectionDestination {
    override val baseRoute: String = "change_password_page"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ChangePasswordPage(destinationsNavigator)
    }

    /**
     * Returns the object itself as the Direction to navigate to, because the route needs no
     * arguments filled in.
     */
    fun invoke(): Direction = this

}
