/*
 * Registers the object list screen as an argument-free destination. Besides the usual navigator,
 * it gives the page a recipient for the Boolean that ObjectCreatePageDestination sends back.
 */
package net.lanlatia.odinn.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.objects.presentation.list.ObjectListPage

object ObjectListPageDestination : DirectionDestination {

  override val baseRoute: String = "object_list_page"

  override val route: String = baseRoute

  operator fun invoke(): Direction = this

  @Composable
  override fun DestinationScope<Unit>.Content() {
    // The recipient is typed by the sending destination and the result type, so it pairs with
    // ObjectCreatePageDestination's Boolean back navigator.
    ObjectListPage(
      navigator = destinationsNavigator,
      shouldUpdate = resultRecipient<ObjectCreatePageDestination, Boolean>()
    )
  }
}
