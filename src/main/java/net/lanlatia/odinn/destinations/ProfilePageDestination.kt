/*
 * Maps the fixed "profile_page" route to ProfilePage and passes it the navigator. No arguments are
 * read or written.
 */
package net.lanlatia.odinn.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.users.presentation.profile.ProfilePage

object ProfilePageDestination : DirectionDestination {
    override val baseRoute = "profile_page"

    override val route = baseRoute

    /**
     * A route without arguments is its own Direction, so invoke just returns the object.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ProfilePage(
            navigator = destinationsNavigator
        )
    }
}
