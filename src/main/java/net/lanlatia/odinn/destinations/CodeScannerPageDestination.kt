/*
 * Defines a navigation destination that takes no arguments and shows CodeScannerPage under the
 * route "code_scanner_page".
 */
package net.lanlatia.odinn.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.camera.shot.presentation.composables.CodeScannerPage

object CodeScannerPageDestination : DirectionDestination {
    override val baseRoute: String = "code_scanner_page"

    /**
     * There are no arguments to append, so the full route is the base route unchanged.
     */
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        CodeScannerPage(destinationsNavigator)
    }

    fun invoke(): Direction = this
}
