/*
 * Registers the object creation screen as an argument-free destination. The page gets a navigator
 * that can go back and hand a Boolean result to the screen it came from.
 */
package net.lanlatia.odinn.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.objects.presentation.create.ObjectCreatePage

object ObjectCreatePageDestination : DirectionDestination {

  override val baseRoute: String = "object_create_page"

  override val route: String = baseRoute

  operator fun invoke(): Direction = this

  @Composable
  override fun DestinationScope<Unit>.Content() {
    // The Boolean type here matches the one that ObjectListPageDestination receives through its
    // result recipient.
    val navigator = resultBackNavigator<Boolean>()

    ObjectCreatePage(navigator = navigator)
  }
}
