/*
 * Maps "server_preferences_screen" to ServerPreferencesScreen. The screen gets the navigator and a
 * recipient for the String result that BarcodeScannerPageDestination sends back when it closes.
 */
package net.lanlatia.odinn.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.preferences.presentation.ServerPreferencesScreen

object ServerPreferencesScreenDestination : DirectionDestination {
    override val baseRoute = "server_preferences_screen"

    override val route = baseRoute

    /**
     * A route without arguments is its own Direction.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ServerPreferencesScreen(
            navigator = destinationsNavigator,
            resultRecipient = resultRecipient<BarcodeScannerPageDestination, String>()
        )
    }
}
