/*
 * Registers an argument-free navigation destination under the fixed route "notification_list_page"
 * and draws the notification list page, passing along the scope's navigator.
 */
package net.lanlatia.odinn.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.notifications.presentation.NotificationListPage

object NotificationListPageDestination : DirectionDestination {

  override val baseRoute: String = "notification_list_page"

  override val route: String = baseRoute

  /**
   * The object is its own Direction, because a route without arguments needs nothing filled in.
   */
  operator fun invoke(): Direction = this

  @Composable
  override fun DestinationScope<Unit>.Content() {
    NotificationListPage(
      navigator = destinationsNavigator
    )
  }
}
