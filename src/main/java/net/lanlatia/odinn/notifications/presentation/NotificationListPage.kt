/*
 * Shows a paginated, pull-to-refreshable list of notifications inside the app's navigation drawer.
 * NotificationListPage collects the view model's state flow and bundles the view model's refresh,
 * read and load-more methods into a NotificationListPageAction. That state and action bundle are
 * passed down through NotificationListLayout to the list content and the top bar. The content
 * renders the rows plus a loader row while more is loading. It also watches the scroll position
 * and calls the load-more action once the list's final row becomes visible.
 */
package net.lanlatia.odinn.notifications.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch
import net.lanlatia.odinn.common.presentation.composables.AppNavDrawer
import net.lanlatia.odinn.common.presentation.composables.DrawerMenuItem
import net.lanlatia.odinn.notifications.presentation.model.NotificationListItemUiModel

@Composable
fun NotificationListPage(
    navigator: DestinationsNavigator,
    viewModel: NotificationListViewModel = hiltViewModel()
) {
    val state by viewModel.stateFlow.collectAsState()
    // A new action bundle is built on every recomposition; each callback is a bound reference
    // straight to the view model method.
    val actions = NotificationListPageAction(
        onRefreshSwiped = viewModel::refresh,
        onClickReadNotifications = viewModel::readNotifications,
        onLoadMore = viewModel::loadMore
    )

    NotificationListLayout(
        navigator = navigator,
        state = state,
        actions = actions
    )
}

@Composable
private fun NotificationListLayout(
    navigator: DestinationsNavigator,
    state: NotificationListState,
    actions: NotificationListPageAction
) {
    // The drawer slot hands over its drawer state and a coroutine scope; opening the drawer is a
    // suspend call, so the menu button launches it in that scope.
    AppNavDrawer(navigator, DrawerMenuItem.NOTIFICATIONS) { drawerState, scope ->
        Scaffold(topBar = { TitlePage(actions = actions, onOpenDrawer = { scope.launch { drawerState.open() } }) }, content = {
            NotificationListContent(modifier = Modifier.padding(it), state = state, actions = actions)
        })
    }
}

@Composable
internal fun NotificationListContent(
    state: NotificationListState,
    actions: NotificationListPageAction,
    modifier: Modifier = Modifier
) {
    // The refresh spinner follows state.isRefreshing, so it stays visible until the view model's
    // state clears that flag after a swipe.
    val refreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = actions.onRefreshSwiped
    )
    val listState = rememberLazyListState()

    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(refreshState)
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            state = listState
        ) {
            // Keying by id lets rows keep their identity when pages are appended or the list is
            // refreshed; ids must be unique, because LazyColumn rejects duplicate keys.
            items(items = state.notifications, key = { it.id }) { item -> NotificationItem(item = item) }

            // While a page is loading, the loader row sits after the notifications, so the final
            // index moves past the last notification.
            if (state.isLoadingMore) {
                item { LoaderPage() }
            }
            // This trailing item always exists, so the list is never empty for the pagination
            // check. With 20 notifications and no loading, there are 21 items and loading triggers
            // when index 20 appears. With no notifications, index 0 is visible at once, so a load
            // is requested immediately.
            item {
                if (!state.isLoadingMore) {
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }

        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = refreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }

    // Pagination change handler: request the next page once the last item becomes visible
    val currentState by rememberUpdatedState(state)
    // Keyed only on listState, the effect starts once. rememberUpdatedState gives it the latest
    // loading flags without restarting it. snapshotFlow emits only when the last visible index
    // changes, so a new request needs that index to move.
    LaunchedEffect(listState) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { lastVisibleIndex ->
                if (lastVisibleIndex != null &&
                    lastVisibleIndex >= listState.layoutInfo.totalItemsCount - 1 &&
                    !currentState.isLoadingMore && !currentState.isRefreshing
                ) {
                    // For example, with 21 items the check passes once index 20 is visible and
                    // neither a load nor a refresh is in progress.
                    actions.onLoadMore()
                }
            }
    }
}

@Composable
internal fun NotificationItem(
    item: NotificationListItemUiModel,
    shape: Shape = RoundedCornerShape(10.dp)
) {
    // The background and clip share the item's shape. The border is gray for items already read
    // and blue for unread ones.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background, shape)
            .clip(shape)
            .border(width = 1.dp, color = if (item.hasReading) Color.Gray else Color.Blue, shape)
            .padding(12.dp)
    ) {
        // The creation time is right-aligned above the text and wraps to at most two lines.
        Text(
            text = item.createdAt,
            modifier = Modifier.align(Alignment.End),
            color = Color.Gray,
            fontSize = 12.sp,
            maxLines = 2
        )

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = item.text,
            fontSize = 14.sp
        )
    }
}

@Composable
internal fun TitlePage(
    actions: NotificationListPageAction,
    onOpenDrawer: () -> Unit
) {
    // The trailing Done button marks notifications as read through the view model; the leading
    // menu button opens the drawer.
    TopAppBar(
        title = { Text(text = "Notifications") },
        navigationIcon = {
            IconButton(onClick = onOpenDrawer) { Icon(imageVector = Icons.Default.Menu, contentDescription = null) }
        },
        actions = {
            IconButton(onClick = actions.onClickReadNotifications) {
                Icon(imageVector = Icons.Default.Done, contentDescription = null)
            }
        },
        backgroundColor = MaterialTheme.colors.background,
        elevation = 0.dp
    )
}

@Composable
internal fun LoaderPage(modifier: Modifier = Modifier) {
    // The loader fills the space it is given and centers a Material 3 spinner tinted with the
    // Material theme's primary color.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = MaterialTheme.colors.primary)
    }
}
