/*
 * Builds the users list screen, with drawer navigation, pull-to-refresh, paging and swipeable user
 * cards. UserListPage collects the view model's state, wraps navigation and view-model calls into
 * one UserListPageActions value, and asks for fresh users when the create or edit screen returns
 * true. UserListLayout puts the content inside the app navigation drawer and a Scaffold with a top
 * bar and an add button. UserListContent draws the lazy list and asks for the next page when the
 * end comes into view. Each row is a two-page pager: a card that opens the edit screen and a red
 * page that hands the user to the delete callback.
 */
package net.lanlatia.odinn.users.presentation.list

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import net.lanlatia.odinn.common.presentation.composables.AppNavDrawer
import net.lanlatia.odinn.common.presentation.composables.DrawerMenuItem
import net.lanlatia.odinn.destinations.UserCreatePageDestination
import net.lanlatia.odinn.destinations.UserEditPageDestination
import net.lanlatia.odinn.users.data.model.ApiUser
import net.lanlatia.odinn.users.data.model.toUiRole
import net.lanlatia.odinn.users.data.model.toUiStatus
import kotlinx.coroutines.launch

/**
 * Each emission of the view model's stateFlow recomposes the layout below, so the screen always
 * draws the latest UserListState.
 */
@Composable
fun UserListPage(
    navigator: DestinationsNavigator,
    shouldUpdateAfterCreate: ResultRecipient<UserCreatePageDestination, Boolean>,
    shouldUpdateAfterEdit: ResultRecipient<UserEditPageDestination, Boolean>,
    viewModel: UserListViewModel = hiltViewModel(),
) {
    val state by viewModel.stateFlow.collectAsState()

    // The two navigation lambdas are remembered with navigator as the key, so the same lambda
    // instances are reused across recompositions while the navigator is unchanged. The view-model
    // handlers are passed as function references.
    val actions = UserListPageActions(
        onCreateClick = remember(navigator) {
            {
                navigator.navigate(UserCreatePageDestination)
            }
        },
        onDeleteUserClick = viewModel::onDeleteUserClicked,
        onEditUserClick = remember(navigator) {
            { userId: Long ->
                navigator.navigate(UserEditPageDestination(userId = userId))
            }
        },
        onRefreshSwiped = viewModel::refresh,
        onLoadMore = viewModel::loadMore
    )

    // A canceled return counts as false, so only a create screen that sends back true triggers
    // updateUsers. The edit handler below follows the same rule.
    shouldUpdateAfterCreate.onNavResult { result ->
        val value = when (result) {
            NavResult.Canceled -> false
            is NavResult.Value -> result.value
        }
        if (value) viewModel.updateUsers()
    }
    shouldUpdateAfterEdit.onNavResult { result ->
        val value = when (result) {
            NavResult.Canceled -> false
            is NavResult.Value -> result.value
        }
        if (value) viewModel.updateUsers()
    }
    UserListLayout(
        navigator = navigator,
        state = state,
        actions = actions
    )
}

/**
 * The drawer hands its own drawer state and coroutine scope to the content. Opening the drawer is
 * a suspend call, so the menu button launches it in that scope instead of calling it directly.
 */
@Composable
private fun UserListLayout(
    navigator: DestinationsNavigator,
    state: UserListState,
    actions: UserListPageActions,
    modifier: Modifier = Modifier,
) {
    AppNavDrawer(
        navigator = navigator,
        initialMenuItem = DrawerMenuItem.USERS
    ) { drawerState, coroutineScope ->
        Scaffold(
            modifier = modifier,
            topBar = {
                TitlePage(onOpenDrawer = { coroutineScope.launch { drawerState.open() } })
            },
            floatingActionButton = {
                FloatingActionButton(onClick = actions.onCreateClick) {
                    Icon(Icons.Default.Add, contentDescription = null)
                }
            },
            content = { paddingValues ->
                UserListContent(state, actions, Modifier.padding(paddingValues))
            }
        )
    }
}

/**
 * A centered spinner that fills the space it is given; here it is the trailing list item while
 * another page loads.
 */
@Composable
private fun LoaderPage(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = MaterialTheme.colors.primary)
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun UserListContent(
    state: UserListState,
    actions: UserListPageActions,
    modifier: Modifier = Modifier,
) {
    // The indicator is driven by state.isRefreshing, so it shows only while the view model reports
    // a refresh. The swipe itself only calls onRefreshSwiped.
    val pullRefreshState: PullRefreshState =
        rememberPullRefreshState(
            refreshing = state.isRefreshing,
            onRefresh = actions.onRefreshSwiped
        )

    val listState = rememberLazyListState()
    Box(
        modifier = modifier.fillMaxSize().pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
        ) {
            // Items are keyed by user id, so ids in state.users must be unique, because LazyColumn
            // rejects duplicate keys.
            items(
                items = state.users,
                key = { it.id }
            ) { user ->
                UserItem(
                    item = user,
                    onClickDeleteUser = actions.onDeleteUserClick,
                    onOpenDetailUser = actions.onEditUserClick,
                )
            }
            // The loader row exists only while isLoadingMore is true, which also adds one to
            // totalItemsCount during that time.
            if (state.isLoadingMore) item {
                LoaderPage()
            }
            // This trailing item is always present, even when it is empty. When there are users it
            // adds 80 dp of blank space after the last card.
            item {
                if (state.users.isNotEmpty()) Spacer(Modifier.height(80.dp))
            }
        }
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
    // The effect below runs for as long as listState stays the same. rememberUpdatedState lets it
    // read the latest isLoadingMore without restarting on every state change.
    val currentState by rememberUpdatedState(state)
    // Requests the next page once the last item of the list becomes visible
    LaunchedEffect(listState) {
        // For example, with 10 users and no loader, totalItemsCount is 11 because the trailing
        // spacer item counts, so onLoadMore fires once index 10 is visible. snapshotFlow emits
        // only when the last visible index changes, so resting at the end does not repeat the
        // call.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { lastVisibleIndex ->
                if (lastVisibleIndex != null &&
                    lastVisibleIndex >= listState.layoutInfo.totalItemsCount - 1 &&
                    !currentState.isLoadingMore
                ) {
                    actions.onLoadMore()
                }
            }
    }

}

/**
 * A flat top bar with the background colour and zero elevation; its menu button runs the callback
 * that opens the drawer.
 */
@Composable
private fun TitlePage(onOpenDrawer: () -> Unit) {
    TopAppBar(
        title = { Text("Пользователи") },
        navigationIcon = {
            IconButton(onClick = onOpenDrawer) { Icon(Icons.Default.Menu, contentDescription = null) }
        },
        backgroundColor = MaterialTheme.colors.background,
        elevation = 0.dp,
    )
}

/**
 * Each row is a 190 dp high horizontal pager clipped to rounded corners. beyondViewportPageCount =
 * 1 keeps the neighbouring page composed next to the visible one.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun UserItem(
    item: ApiUser,
    onClickDeleteUser: (ApiUser) -> Unit,
    onOpenDetailUser: (Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Page 0 shows the user card, page 1 the swipe actions
    val pagerState = rememberPagerState(
        initialPage = 0,
        initialPageOffsetFraction = 0f,
        pageCount = { 2 }
    )
    HorizontalPager(
        state = pagerState,
        modifier = modifier
            .padding(vertical = 0.dp, horizontal = 16.dp)
            .fillMaxWidth()
            .height(190.dp)
            .clip(RoundedCornerShape(10.dp)),
        beyondViewportPageCount = 1,
        flingBehavior = PagerDefaults.flingBehavior(state = pagerState)
    ) { page ->
        when (page) {
            0 -> UserItemContent(
                item = item,
                onOpenDetailUser = onOpenDetailUser
            )

            1 -> UserItemActions(
                item = item,
                onClickDeleteUser = onClickDeleteUser
            )
        }
    }
}

/**
 * Tapping the card passes the user's id to onOpenDetailUser, which UserListPage turns into
 * navigation to the edit screen. The blue border and the background share one shape.
 */
@Composable
private fun UserItemContent(
    item: ApiUser,
    onOpenDetailUser: (Long) -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(10.dp),
) {
    Column(
        modifier = modifier.fillMaxSize()
            .background(MaterialTheme.colors.background, shape)
            .clip(shape)
            .border(1.dp, Color.Blue, shape)
            .padding(12.dp)
            .clickable { onOpenDetailUser(item.id) }
    ) {
        Text("Имя: ${item.name}", Modifier.fillMaxWidth(), fontSize = 20.sp)
        Spacer(Modifier.height(4.dp))
        Text("Никнейм: ${item.username}", Modifier.fillMaxWidth(), fontSize = 14.sp)
        Spacer(Modifier.height(4.dp))
        Text("Роль: ${item.role.toUiRole()}", Modifier.fillMaxWidth(), fontSize = 14.sp)
        Spacer(Modifier.height(4.dp))
        Text("Статус: ${item.status.toUiStatus()}", Modifier.fillMaxWidth(), fontSize = 14.sp)
        Spacer(Modifier.height(4.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Нагрузка: ", fontSize = 14.sp)
            Spacer(Modifier.width(6.dp))

            // A missing workload or maxWorkload counts as 0. Workload 3 with a maximum of 5 gets
            // the custom colour, workload 6 with a maximum of 5 gets red, and both missing give 0
            // <= 0, the custom colour.
            val workloadColor =
                if ((item.workload ?: 0) <= (item.maxWorkload ?: 0)) Color(0x00, 0x99, 0x00)
                else Color.Red

            // The badge shows the workload, or 0 when it is null, centered in a 28 dp circle with
            // white text.
            Text(
                text = (item.workload ?: 0).toString(),
                color = Color.White,
                fontSize = 14.sp,
                modifier = Modifier
                    .size(28.dp)
                    .background(workloadColor, CircleShape)
                    .padding(4.dp),
                textAlign = TextAlign.Center
            )
        }
        Spacer(Modifier.height(4.dp))
        // A null email leaves only the label with nothing after it.
        Text("Email: ${item.email ?: ""}", Modifier.fillMaxWidth(), fontSize = 14.sp)
    }
}


/**
 * The single red box takes the whole width through weight(1f). Tapping it passes the whole
 * ApiUser, not only its id, to onClickDeleteUser, which is the view model's onDeleteUserClicked.
 */
@Composable
private fun UserItemActions(
    item: ApiUser,
    onClickDeleteUser: (ApiUser) -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(10.dp),
) {
    Row(
        modifier = modifier.fillMaxSize()
            .background(MaterialTheme.colors.background, shape)
            .clip(shape),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier.fillMaxHeight().weight(1f)
                .background(Color.Red)
                .clickable { onClickDeleteUser(item) },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "В архив",
                color = MaterialTheme.colors.background,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
