/*
 * Wraps screen content in a modal navigation drawer with five entries. Clicking an entry marks it
 * selected, starts closing the drawer in a coroutine and navigates to a list page. The drawer
 * state and coroutine scope are created once per composition and handed to the content lambda, so
 * the content drives the same drawer the menu closes. The highlighted entry is local remembered
 * state seeded from initialMenuItem, so it reflects only clicks made while this composition lives.
 */
package net.lanlatia.odinn.common.presentation.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.lanlatia.odinn.destinations.BrigadesListPageDestination
import net.lanlatia.odinn.destinations.NotificationListPageDestination
import net.lanlatia.odinn.destinations.ObjectListPageDestination
import net.lanlatia.odinn.destinations.ProcessListPageDestination
import net.lanlatia.odinn.destinations.UserListPageDestination

/**
 * initialMenuItem defaults to PROCESS_LIST, so a screen belonging to another section must pass its
 * own item or the process entry will be highlighted instead.
 */
@Composable
fun AppNavDrawer(
    navigator: DestinationsNavigator,
    initialMenuItem: DrawerMenuItem = DrawerMenuItem.PROCESS_LIST,
    content: @Composable (drawerState: DrawerState, coroutineScope: CoroutineScope) -> Unit
) {
    // Starts closed; it opens only by a swipe gesture or by the content acting on this state.
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    // Needed because DrawerState.close is a suspend function, and the onClick handlers below are
    // plain lambdas that cannot suspend.
    val coroutineScope = rememberCoroutineScope()
    // remember reads initialMenuItem only on first composition; if the caller later passes a
    // different item while this drawer stays composed, the selection keeps its current value.
    var selectedMenuItem by remember { mutableStateOf(initialMenuItem) }

    ModalNavigationDrawer(drawerState = drawerState, drawerContent = {
        ModalDrawerSheet(
            drawerContainerColor = MaterialTheme.colors.background,
            drawerContentColor = MaterialTheme.colors.background
        ) {
            // Gives 16 dp of space above the menu header.
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "Меню",
                modifier = Modifier.padding(16.dp),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            // A 1 dp gray line separates the header from the entries, followed by an 8 dp gap.
            HorizontalDivider(thickness = 1.dp, color = Color.Gray)
            Spacer(modifier = Modifier.height(8.dp))
            // Every entry repeats the same three steps. It sets the selection so the highlight
            // moves on the next recomposition, launches the close animation without awaiting it,
            // and then navigates at once. So navigation starts while the drawer is still sliding
            // shut. The colors override only the unselected container and icon colors, painting
            // them with the theme background.
            NavigationDrawerItem(
                label = { Text("Процессы") },
                selected = selectedMenuItem == DrawerMenuItem.PROCESS_LIST,
                onClick = {
                    selectedMenuItem = DrawerMenuItem.PROCESS_LIST
                    coroutineScope.launch {
                        // Suspends until the close animation ends; the launched coroutine then
                        // finishes with no further work.
                        drawerState.close()

                    }
                    navigator.navigate(ProcessListPageDestination)

                },
                colors = NavigationDrawerItemDefaults.colors(
                    unselectedContainerColor = MaterialTheme.colors.background,
                    unselectedIconColor = MaterialTheme.colors.background
                )
            )
            // Same steps as above, selecting USERS and navigating to the user list page.
            NavigationDrawerItem(
                label = { Text("Пользователи") },
                selected = selectedMenuItem == DrawerMenuItem.USERS,
                onClick = {
                    selectedMenuItem = DrawerMenuItem.USERS
                    coroutineScope.launch {
                        drawerState.close()

                    }
                    navigator.navigate(UserListPageDestination)

                },
                colors = NavigationDrawerItemDefaults.colors(
                    unselectedContainerColor = MaterialTheme.colors.background,
                    unselectedIconColor = MaterialTheme.colors.background
                )
            )
            // Same steps, selecting BRIGADES and navigating to the brigades list page.
            NavigationDrawerItem(
                label = { Text("Бригады") },
                selected = selectedMenuItem == DrawerMenuItem.BRIGADES,
                onClick = {
                    selectedMenuItem = DrawerMenuItem.BRIGADES
                    coroutineScope.launch {
                        drawerState.close()

                    }
                    navigator.navigate(BrigadesListPageDestination)

                },
                colors = NavigationDrawerItemDefaults.colors(
                    unselectedContainerColor = MaterialTheme.colors.background,
                    unselectedIconColor = MaterialTheme.colors.background
                )
            )
            // Same steps, selecting OBJECTS and navigating to the object list page.
            NavigationDrawerItem(
                label = { Text("Объекты") },
                selected = selectedMenuItem == DrawerMenuItem.OBJECTS,
                onClick = {
                    selectedMenuItem = DrawerMenuItem.OBJECTS
                    coroutineScope.launch {
                        drawerState.close()

                    }
                    navigator.navigate(ObjectListPageDestination)

                },
                colors = NavigationDrawerItemDefaults.colors(
                    unselectedContainerColor = MaterialTheme.colors.background,
                    unselectedIconColor = MaterialTheme.colors.background
                )
            )
            // Same steps, selecting NOTIFICATIONS and navigating to the notification list page.
            NavigationDrawerItem(
                label = { Text("Уведомления") },
                selected = selectedMenuItem == DrawerMenuItem.NOTIFICATIONS,
                onClick = {
                    selectedMenuItem = DrawerMenuItem.NOTIFICATIONS
                    coroutineScope.launch {
                        drawerState.close()

                    }
                    navigator.navigate(NotificationListPageDestination)

                },
                colors = NavigationDrawerItemDefaults.colors(
                    unselectedContainerColor = MaterialTheme.colors.background,
                    unselectedIconColor = MaterialTheme.colors.background
                )
            )
        }
    }
    ) {
        // The content receives this drawer's state and scope. A menu button can then open the
        // drawer by launching drawerState.open() in coroutineScope.
        content(drawerState, coroutineScope)

    }
}
