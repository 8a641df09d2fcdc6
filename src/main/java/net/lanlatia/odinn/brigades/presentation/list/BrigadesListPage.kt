/*
 * Renders a screen listing brigades that can be refreshed by pulling down and loads more rows on
 * scroll. BrigadesListPage collects the view model's state and bundles navigation and view model
 * calls into a BrigadesListPageActions. It reloads the list when the create or details destination
 * returns true, then hands state and actions down to the layout. The layout wraps a Scaffold in
 * the app navigation drawer, and the content draws a LazyColumn of cards. Each card is a two-page
 * horizontal pager: a swipe reveals a delete panel. Reaching the end of the list requests the next
 * page unless a load is already running.
 */
package net.lanlatia.odinn.brigades.presentation.list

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.pullrefresh.PullRefreshIndicator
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
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.launch
import net.lanlatia.odinn.common.presentation.composables.AppNavDrawer
import net.lanlatia.odinn.common.presentation.composables.DrawerMenuItem
import net.lanlatia.odinn.destinations.BrigadeCreatePageDestination
import net.lanlatia.odinn.destinations.BrigadeDetailsPageDestination
import net.lanlatia.odinn.process.common.data.model.ApiBrigades
import java.util.UUID

@OptIn(ExperimentalMaterialApi::class)
@Destination
@Composable
fun BrigadesListPage(
    navigator: DestinationsNavigator,
    shouldUpdateAfterCreate: ResultRecipient<BrigadeCreatePageDestination, Boolean>,
    shouldUpdateAfterUpdate: ResultRecipient<BrigadeDetailsPageDestination, Boolean>,
    viewModel: BrigadesListViewModel = hiltViewModel(),
) {
    // collectAsState subscribes to stateFlow and recomposes the page on every emission, so all
    // children below read one snapshot of BrigadesListState.
    val state by viewModel.stateFlow.collectAsState()
    // Rebuilt on each recomposition. Navigation callbacks go to the navigator, while delete,
    // refresh and paging go straight to the view model.
    val actions = BrigadesListPageActions(
        onClickCreateBrigade = { navigator.navigate(BrigadeCreatePageDestination) },
        onClickDeleteBrigade = viewModel::onDeleteBrigadeClicked,
        onOpenDetailBrigade = { id ->
            navigator.navigate(BrigadeDetailsPageDestination(id))
        },
        onRefreshSwiped = viewModel::refresh,
        onLoadMore = viewModel::loadMore,
    )

    // Canceled, meaning the create page closed without sending a result, maps to false. The list
    // is reloaded only when the create page explicitly returns true.
    shouldUpdateAfterCreate.onNavResult {
        val shouldUpdate = when (it) {
            NavResult.Canceled -> false
            is NavResult.Value -> it.value
        }
        if (shouldUpdate)
            viewModel.updateBrigades()
    }
    // Same rule for the details page: only an explicit true result from it causes updateBrigades
    // to run.
    shouldUpdateAfterUpdate.onNavResult {
        val shouldUpdate = when (it) {
            NavResult.Canceled -> false
            is NavResult.Value -> it.value
        }
        if (shouldUpdate)
            viewModel.updateBrigades()
    }

    BrigadesListLayout(
        navigator = navigator,
        state = state,
        actions = actions,
    )

}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun BrigadesListLayout(
    navigator: DestinationsNavigator,
    state: BrigadesListState,
    actions: BrigadesListPageActions,
    modifier: Modifier = Modifier
) {
    // The drawer hands its state and a coroutine scope to the content lambda. drawerState.open()
    // suspends, so the top bar's menu button launches it in that scope rather than calling it
    // directly.
    AppNavDrawer(
        navigator = navigator,
        initialMenuItem = DrawerMenuItem.BRIGADES,
    ) { drawerState, scope ->
        Scaffold(
            modifier = modifier,
            topBar = {
                TitlePage(onOpenDrawer = { scope.launch { drawerState.open() } })
            },
            floatingActionButton = {
                FloatingActionButton(onClick = actions.onClickCreateBrigade) {
                    Icon(imageVector = Icons.Default.Add, contentDescription = null)
                }
            },
            content = { paddingValues ->
                BrigadeListContent(
                    state = state,
                    actions = actions,
                    modifier = Modifier.padding(paddingValues),
                )
            },
        )
    }
}

/**
 * Centers a spinner in whatever space it is given. Inside the list it is the footer row shown
 * while the next page loads.
 */
@Composable
internal fun LoaderPage(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = MaterialTheme.colors.primary)
    }
}

@Composable
internal fun TitlePage(
    onOpenDrawer: () -> Unit,
) {
    // Elevation 0 and the theme background colour make the bar blend into the screen instead of
    // casting a shadow.
    TopAppBar(
        title = {
            Text(text = "Бригады")
        },
        navigationIcon = {
            IconButton(onClick = onOpenDrawer) {
                Icon(imageVector = Icons.Default.Menu, contentDescription = null)
            }
        },
        backgroundColor = MaterialTheme.colors.background,
        elevation = 0.dp
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun BrigadeListContent(
    state: BrigadesListState,
    actions: BrigadesListPageActions,
    modifier: Modifier = Modifier,
) {
    // The indicator stays visible while isRefreshing is true. onRefresh fires when the user
    // releases a pull past the threshold.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = actions.onRefreshSwiped
    )
    val listState = rememberLazyListState()
    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
        ) {
            // Keying by id keeps each card's remembered pager position with its brigade when rows
            // are inserted or removed. LazyColumn rejects duplicate keys, so ids must be unique
            // within the list.
            items(items = state.brigades, key = { it.id }) { brigade ->
                BrigadeItem(
                    item = brigade,
                    onClickDeleteBrigade = actions.onClickDeleteBrigade,
                    onOpenDetailBrigade = actions.onOpenDetailBrigade,
                )
            }
            // The loader row exists only while a page is loading, so it also adds one to
            // totalItemsCount during that time.
            if (state.isLoadingMore) {
                item {
                    LoaderPage()
                }
            }
            // Leaves 80dp of empty space after the last row, so the last card can be scrolled
            // above the area the floating action button covers.
            item {
                Spacer(modifier = Modifier.height(80.dp))
            }
        }
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
    // The effect below is keyed only on listState and is not restarted when the flag changes.
    // rememberUpdatedState lets its long-running collector read the current isLoadingMore instead
    // of the value captured at launch.
    val isLoadingMore by rememberUpdatedState(state.isLoadingMore)
    // Request the next page once the last item becomes visible
    LaunchedEffect(listState) {
        // snapshotFlow emits only when the last visible index changes. The trailing spacer counts
        // as an item. With 10 brigades there are 11 items, indices 0 to 10, and the request fires
        // once index 10 is on screen. An empty list still has the spacer, giving index 0 >= 0, so
        // loadMore is requested right away.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { lastVisibleIndex ->
                if (lastVisibleIndex != null &&
                    lastVisibleIndex >= listState.layoutInfo.totalItemsCount - 1 &&
                    !isLoadingMore
                ) {
                    actions.onLoadMore()
                }
            }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun BrigadeItem(
    item: ApiBrigades,
    onClickDeleteBrigade: (UUID) -> Unit,
    onOpenDetailBrigade: (UUID) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Page 0 is the card and page 1 is the delete panel. beyondViewportPageCount = 1 composes the
    // hidden page in advance, so it is ready as soon as the swipe starts.
    val pagerState = rememberPagerState(
        pageCount = { 2 },
    )
    // The default pager fling snaps to a whole page, so a card always rests fully on either the
    // content or the delete panel.
    val behavior = PagerDefaults.flingBehavior(pagerState)
    HorizontalPager(
        state = pagerState,
        modifier = modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(120.dp)
            .clip(RoundedCornerShape(10.dp)),
        beyondViewportPageCount = 1,
        flingBehavior = behavior
    ) { page ->
        when (page) {
            // The first page is shown by default and opens details on tap.
            0 -> {
                BrigadeItemContent(
                    item = item,
                    onOpenDetailBrigade = onOpenDetailBrigade,
                )
            }

            // Reached only by swiping the card left.
            1 -> {
                BrigadesItemActions(
                    item = item,
                    onClickDeleteBrigade = onClickDeleteBrigade,
                )
            }
        }
    }

}

@Composable
private fun BrigadeItemContent(
    item: ApiBrigades,
    onOpenDetailBrigade: (UUID) -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(10.dp),
) {
    // Modifier order matters here. The shape-aware background, clip and border come first, then
    // clickable sits after padding(12.dp). As a result, taps inside that 12dp margin do not open
    // details.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background, shape = shape)
            .clip(shape)
            .border(1.dp, color = Color.Blue, shape)
            .padding(12.dp)
            .clickable { onOpenDetailBrigade(item.id) },
    ) {
        // A null name shows as an empty line, so the card keeps its height.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = item.name ?: "",
            fontSize = 20.sp
        )

        Spacer(modifier = Modifier.height(4.dp))

        // master is read without a null check, unlike name and the workload fields.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = "Бригадир: ${item.master.name}",
            fontSize = 14.sp
        )

        Spacer(modifier = Modifier.height(4.dp))

        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = "Нагрузка: ", fontSize = 14.sp)

            Spacer(modifier = Modifier.width(6.dp))

            Text(
                modifier = Modifier
                    .padding(6.dp)
                    .drawBehind {
                        // Nulls count as 0 on both sides. Workload 3 with max 5 draws green.
                        // Workload 5 with a null max gives 5 <= 0, which is false, so it draws
                        // red. Both null gives 0 <= 0, which draws green. The radius is in pixels,
                        // not dp, so the circle's size varies with screen density.
                        drawCircle(
                            if ((item.master.workload
                                    ?: 0) <= (item.master.maxWorkload
                                    ?: 0)
                            ) Color(0, 153, 0) else Color.Red,
                            radius = 38f
                        )
                    },
                text = (item.master.workload ?: 0).toString(),
                fontSize = 14.sp,
                color = Color.White,
            )
        }

    }
}

@Composable
private fun BrigadesItemActions(
    item: ApiBrigades,
    onClickDeleteBrigade: (UUID) -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(10.dp),
) {
    // The delete box is the only child, and with weight 1f it takes the whole width of the
    // revealed page.
    Row(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background, shape = shape)
            .clip(shape),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A tap hands this brigade's id to onClickDeleteBrigade, which the page wires to
        // viewModel::onDeleteBrigadeClicked. No confirmation step happens on this screen.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .background(Color.Red)
                .clickable { onClickDeleteBrigade(item.id) },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "Удалить",
                color = MaterialTheme.colors.background,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
