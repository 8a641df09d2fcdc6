/*
 * Renders a paged, pull-to-refresh list of objects inside a navigation drawer, where each row can
 * be swiped sideways to reveal a delete action. The page collects the view model's state flow and
 * bundles navigation and view-model callbacks into one actions object, which is passed down
 * through the layout, content and row composables. When the create screen returns true, the list
 * is reloaded. A snapshot flow on the list's layout asks for the next page once the last item is
 * visible, unless a page load or refresh is already running.
 */
package net.lanlatia.odinn.objects.presentation.list

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.launch
import net.lanlatia.odinn.common.presentation.composables.AppNavDrawer
import net.lanlatia.odinn.common.presentation.composables.DrawerMenuItem
import net.lanlatia.odinn.common.utils.toLocalDateTime
import net.lanlatia.odinn.common.utils.toNotificationsDateTime
import net.lanlatia.odinn.destinations.ObjectCreatePageDestination
import net.lanlatia.odinn.destinations.ObjectDetailsPageDestination
import net.lanlatia.odinn.process.common.data.model.ApiObject

@Destination
@Composable
fun ObjectListPage(
    navigator: DestinationsNavigator,
    shouldUpdate: ResultRecipient<ObjectCreatePageDestination, Boolean>,
    viewModel: ObjectListViewModel = hiltViewModel()
) {
    // collectAsState re-reads the state flow on each emission, so every state change recomposes
    // the layout below.
    val state by viewModel.stateFlow.collectAsState()
    // The actions object is rebuilt on each recomposition. Delete, refresh and load-more are bound
    // to the view model, while create and open-details only navigate.
    val actions = ObjectListPageActions(
        onClickCreateObject = { navigator.navigate(ObjectCreatePageDestination) },
        onClickDeleteObject = viewModel::onDeleteObjectClicked,
        onOpenDetailObject = { objectId ->
            navigator.navigate(ObjectDetailsPageDestination(objectId))
        },
        onRefreshSwiped = viewModel::refresh,
        onLoadMore = viewModel::loadMore,
    )
    // A canceled result maps to false and a returned value is used as is. Only true triggers
    // updateObjects, so an object added on the create screen appears without a manual refresh.
    shouldUpdate.onNavResult { result ->
        val shouldUpdate = when (result) {
            is NavResult.Canceled -> false
            is NavResult.Value -> result.value
        }
        if (shouldUpdate) viewModel.updateObjects()
    }
    ObjectListLayout(
        navigator = navigator,
        state = state,
        actions = actions,
    )
}

@Composable
private fun ObjectListLayout(
    navigator: DestinationsNavigator,
    state: ObjectListState,
    actions: ObjectListPageActions,
    modifier: Modifier = Modifier,
) {
    // The drawer supplies its own state and coroutine scope. The menu button launches
    // drawerState.open() in that scope because open is a suspend call.
    AppNavDrawer(
        navigator = navigator,
        initialMenuItem = DrawerMenuItem.OBJECTS,
    ) { drawerState, scope ->
        Scaffold(
            modifier = modifier,
            topBar = {
                TitlePage(
                    onOpenDrawer = { scope.launch { drawerState.open() } },
                )
            },
            floatingActionButton = {
                FloatingActionButton(onClick = actions.onClickCreateObject) {
                    Icon(imageVector = Icons.Default.Add, contentDescription = null)
                }
            },
            content = { paddingValues ->
                ObjectListContent(
                    state = state,
                    actions = actions,
                    modifier = Modifier.padding(paddingValues),
                )
            },
        )
    }
}

@Composable
private fun LoaderPage(modifier: Modifier = Modifier) {
    // The loader fills whatever space it is given. Inside the list, this makes it one lazy item
    // with a centered spinner.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            color = MaterialTheme.colors.primary,
        )
    }
}

@Composable
private fun ObjectListContent(
    state: ObjectListState,
    actions: ObjectListPageActions,
    modifier: Modifier = Modifier,
) {
    // The indicator shows while state.isRefreshing is true. A swipe calls onRefreshSwiped, and the
    // indicator stays until the view model clears that flag.
    val refreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = actions.onRefreshSwiped,
    )
    val listState = rememberLazyListState()
    // rememberUpdatedState lets the long-running collector in the LaunchedEffect read the latest
    // isLoadingMore and isRefreshing values without restarting the effect on every state change.
    val currentState by rememberUpdatedState(state)
    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(refreshState),
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
            // Rows are keyed by object id, so each row's pager state stays with its object when
            // rows are inserted or removed, for example after a delete.
            items(
                items = state.objects,
                key = { it.id },
            ) { obj ->
                ObjectItem(
                    item = obj,
                    onClickDeleteObject = actions.onClickDeleteObject,
                    onOpenDetailObject = actions.onOpenDetailObject,
                )
            }

            // While a page loads, a spinner item is appended after the rows, which raises
            // totalItemsCount by one.
            if (state.isLoadingMore) {
                item { LoaderPage() }
            }
            // A footer item is always present and holds a 16 dp spacer when nothing is loading. It
            // is the highest index the end check compares against.
            item {
                if (!state.isLoadingMore) Spacer(Modifier.height(16.dp))
            }
        }
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = refreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
    // The effect is keyed on listState only, so the collector starts once and lives as long as the
    // list does. snapshotFlow emits only when the last visible index changes. For example, with 10
    // objects and no loader there are 11 items, so seeing the footer at index 10 counts as the
    // end. With an empty list, only the footer at index 0 is visible, so a load is requested
    // immediately.
    LaunchedEffect(listState) {
        // Request the next page once the last item of the list becomes visible
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { lastVisibleIndex ->
                val isAtEnd = lastVisibleIndex != null &&
                    lastVisibleIndex >= listState.layoutInfo.totalItemsCount - 1
                // The guard prevents overlapping requests. Because the flow stays silent while the
                // last visible index is unchanged, a further request comes only after that index
                // changes again.
                if (isAtEnd && !currentState.isLoadingMore && !currentState.isRefreshing) {
                    actions.onLoadMore()
                }
            }
    }
}

@Composable
private fun TitlePage(onOpenDrawer: () -> Unit) {
    // The bar is flat, drawn on the theme background colour with zero elevation.
    TopAppBar(
        title = {
            Text(text = "Объекты")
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

@Composable
private fun ObjectItem(
    item: ApiObject,
    onClickDeleteObject: (UUID) -> Unit,
    onOpenDetailObject: (UUID) -> Unit,
    modifier: Modifier = Modifier
) {
    // Each row has two pages: page 0 shows the object's details and page 1 the delete button, so
    // swiping left reveals the action.
    val pagerState = rememberPagerState(pageCount = { 2 })
    // The pager's fling behaviour settles on whole pages, so a row never rests halfway between
    // details and delete.
    val flingBehavior = PagerDefaults.flingBehavior(state = pagerState)

    // Each row has a fixed 120 dp height clipped to 10 dp corners. beyondViewportPageCount = 1
    // keeps the off-screen page composed, so the delete page is already built while swiping.
    HorizontalPager(
        state = pagerState,
        modifier = modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(120.dp)
            .clip(RoundedCornerShape(10.dp)),
        beyondViewportPageCount = 1,
        flingBehavior = flingBehavior
    ) { pageIndex ->
        when (pageIndex) {
            0 -> ObjectItemContent(item = item, onOpenDetailObject = onOpenDetailObject)
            1 -> ObjectItemActions(item = item, onClickDeleteObject = onClickDeleteObject)
        }
    }
}

@Composable
private fun ObjectItemContent(
    item: ApiObject,
    onOpenDetailObject: (UUID) -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(10.dp),
) {
    // Modifier order matters here. Background and border use the same shape, and clip comes before
    // clickable so the ripple stays inside the corners. Because clickable follows padding, the 12
    // dp inset itself does not respond to taps.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colors.background, shape = shape)
            .clip(shape)
            .border(width = 1.dp, color = Color.Blue, shape = shape)
            .padding(12.dp)
            .clickable { onOpenDetailObject(item.id) }
    ) {
        // A null name is shown as empty text.
        Text(
            text = item.name.orEmpty(),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 20.sp
        )

        Spacer(Modifier.height(4.dp))

        Text(
            text = "Шаблон: ${item.template?.name.orEmpty()}",
            modifier = Modifier.fillMaxWidth(),
            fontSize = 14.sp
        )

        Spacer(Modifier.height(4.dp))

        // When createdAt is null, nothing follows the label. Otherwise the string goes through
        // Instant.parse, which accepts only ISO-8601 instant text and throws
        // DateTimeParseException on anything else, and is then formatted by the two helpers. Long
        // results are cut to one line with an ellipsis.
        Text(
            text = "Создан: ${
                item.createdAt?.let { Instant.parse(it)?.toLocalDateTime()?.toNotificationsDateTime() }
                    .orEmpty()
            }",
            modifier = Modifier.fillMaxWidth(),
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Spacer(Modifier.height(4.dp))

        // The same parsing and formatting as the created line, applied to updatedAt.
        Text(
            text = "Обновлен: ${
                item.updatedAt?.let { Instant.parse(it)?.toLocalDateTime()?.toNotificationsDateTime() }
                    .orEmpty()
            }",
            modifier = Modifier.fillMaxWidth(),
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
private fun ObjectItemActions(
    item: ApiObject,
    onClickDeleteObject: (UUID) -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(10.dp),
) {
    // The row's only child has weight 1f, so the red delete area fills the whole second page.
    Row(
        modifier = modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colors.background, shape = shape)
            .clip(shape)
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .background(Color.Red)
                .clickable {
                    // The click only reports the id. The row stays on screen until the view model
                    // removes it from state.objects.
                    onClickDeleteObject(item.id)
                },
            contentAlignment = Alignment.Center
        ) {
            // The label is drawn in the theme background colour on top of the red area.
            Text(
                text = "Удалить",
                color = MaterialTheme.colors.background,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
