/*
 * Registers the login screen under a fixed, argument-free route and renders it with the navigator
 * and a recipient for results from the barcode scanner.
 */
package net.lanlatia.odinn.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.login.presentation.composables.LoginPage

object LoginPageDestination : DirectionDestination {
    override val baseRoute = "login_page"

    override val route = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val destinationsNavigator = this.destinationsNavigator
        // The String type must match what the barcode scanner page returns.
        val resultRecipient = resultRecipient<BarcodeScannerPageDestination, String>()
        LoginPage(
            destinationsNavigator,
            resultRecipient
        )
    }
}
