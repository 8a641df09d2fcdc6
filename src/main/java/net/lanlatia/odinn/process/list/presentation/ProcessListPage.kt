/*
 * Shows a list of processes that loads page by page and can be refreshed by pulling down, with
 * sort and filter bottom sheets. ProcessListPage collects the view model's state and builds one
 * ProcessListCommandPageActions bundle. The state flows down into the layout, the list and the
 * rows, and every user event flows back up through that bundle. The bottom sheet's open flag and
 * its type live only in this composable. Each row is a two-page horizontal pager: the first page
 * shows the process and the second shows its status-dependent actions. A snapshotFlow watcher asks
 * for the next page when the end of the list scrolls into view.
 */
package net.lanlatia.odinn.process.list.presentation

import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.layout.size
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
import androidx.compose.material.TopAppBar
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Sort
import androidx.compose.material.icons.outlined.WarningAmber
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.launch
import net.lanlatia.odinn.commands.presentation.ExitButton
import net.lanlatia.odinn.common.presentation.composables.AppNavDrawer
import net.lanlatia.odinn.common_commands.presentation.ui.CommonListBottomSheetType
import net.lanlatia.odinn.common_commands.presentation.ui.getStatusColor
import net.lanlatia.odinn.destinations.ProcessCreatePageDestination
import net.lanlatia.odinn.destinations.ProcessDetailsPageDestination
import net.lanlatia.odinn.process.list.presentation.components.ProcessListBottomSheetWrapper
import net.lanlatia.odinn.process.list.presentation.model.ProcessListItemAction
import net.lanlatia.odinn.process.list.presentation.model.ProcessListItemUiModel
import net.lanlatia.odinn.process.list.presentation.model.getActions

/**
 * Screen entry point. The actions bundle is rebuilt on each recomposition. Navigation and sheet
 * toggling are handled here, and everything else goes to the view model.
 */
@OptIn(ExperimentalMaterialApi::class)
@Destination
@Composable
fun ProcessListPage(
    navigator: DestinationsNavigator,
    shouldUpdate: ResultRecipient<ProcessCreatePageDestination, Boolean>,
    viewModel: ProcessListViewModel = hiltViewModel()
) {
    val state by viewModel.stateFlow.collectAsState()
    // Held with remember, not rememberSaveable, so the sheet is closed again after a configuration
    // change or after the page leaves composition.
    var isBottomSheetOpen by remember { mutableStateOf(false) }
    var bottomSheetType by remember { mutableStateOf(CommonListBottomSheetType.SORT) }
    // Sort and filter clicks only switch the local sheet type and open the sheet. Applying,
    // clearing and dismissing go to the view model or just close the sheet. Dismissing leaves
    // bottomSheetType as it was.
    val actions = ProcessListCommandPageActions(
        onClickCreateProcess = { navigator.navigate(ProcessCreatePageDestination(null)) },
        onClickProcess = { navigator.navigate(ProcessDetailsPageDestination(it)) },
        onClickStartProcess = viewModel::onStartProjectClicked,
        onClickCancelProcess = viewModel::onCancelProjectClicked,
        onClickRevokeProcess = viewModel::onStopProjectClicked,
        onRefreshSwiped = viewModel::refresh,
        onLoadMore = viewModel::loadMore,
        onExitClicked = viewModel::logout,
        onClickFilters = {
            bottomSheetType = CommonListBottomSheetType.FILTER
            isBottomSheetOpen = true
        },
        onClickFiltersApply = viewModel::applyFiltersClicked,
        onClickFiltersClear = viewModel::clearFiltersClicked,
        onClickSort = {
            bottomSheetType = CommonListBottomSheetType.SORT
            isBottomSheetOpen = true
        },
        onClickSortApply = viewModel::applySortClicked,
        dismissBottomSheet = { isBottomSheetOpen = false }
    )
    // Result sent back by the create page. Only an actual true value reloads the list, so a
    // cancelled navigation or a false result leaves it unchanged.
    shouldUpdate.onNavResult { result ->
        if (result is NavResult.Value && result.value) {
            viewModel.updateProjects()
        }
    }

    // The layout and the sheet wrapper get the same state and actions, so an applied sort or
    // filter shows up in the list through the next state emission.
    ProcessListLayout(navigator, state, actions)
    ProcessListBottomSheetWrapper(actions, state, isBottomSheetOpen, bottomSheetType)
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ProcessListLayout(
    navigator: DestinationsNavigator,
    state: ProcessListState,
    actions: ProcessListCommandPageActions,
    modifier: Modifier = Modifier
) {
    // AppNavDrawer supplies the drawer state and a coroutine scope. Opening the drawer is a
    // suspend call, so it is launched in that scope.
    AppNavDrawer(navigator) { drawerState, scope ->
        Scaffold(
            modifier = modifier,
            topBar = {
                TitlePage(state, actions) { scope.launch { drawerState.open() } }
            },
            floatingActionButton = {
                FloatingActionButton(onClick = actions.onClickCreateProcess) {
                    Icon(Icons.Default.Add, contentDescription = null)
                }
            },
            content = { padding -> ProcessListContent(state, actions, Modifier.padding(padding)) },
        )
    }
}

/**
 * Centered spinner, used as the trailing list row while a further page is loading.
 */
@Composable
private fun LoaderPage(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = MaterialTheme.colors.primary)
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ProcessListContent(
    state: ProcessListState,
    actions: ProcessListCommandPageActions,
    modifier: Modifier = Modifier
) {
    // The indicator is driven by state.isRefreshing, so it disappears only after the view model
    // reports that the refresh has finished.
    val pullRefreshState = rememberPullRefreshState(state.isRefreshing, actions.onRefreshSwiped)
    val listState = rememberLazyListState()

    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState
        ) {
            // Keying rows by id keeps each row's remembered pager position with its process when
            // rows are inserted or removed. LazyColumn rejects duplicate keys, so ids must be
            // unique within the list.
            items(
                items = state.processListUi,
                key = { it.id },
            ) {
                ProcessItem(
                    it,
                    onClickProcess = { actions.onClickProcess(it.id) },
                    onClickStartProcess = { actions.onClickStartProcess(it.id) },
                    onClickRevokeProcess = { actions.onClickRevokeProcess(it.id) },
                    onClickCancelProcess = { actions.onClickCancelProcess(it.id) }
                )
            }
            // The loader row comes after the data rows, so it counts toward totalItemsCount in the
            // load-more check.
            if (state.isLoadingMore) {
                item {
                    LoaderPage()
                }
            }
            // This trailing item is always present, even when the spacer isn't drawn. An empty
            // list therefore still has one item, so lastVisibleIndex 0 is at least 1 − 3 and a
            // load is requested.
            item {
                if (state.processListUi.isNotEmpty()) {
                    Spacer(Modifier.height(8.dp))
                }
            }
        }

        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }

    // Requests the next page once the last items come into view.
    val currentState by rememberUpdatedState(state)
    // Keyed on listState, so the collector starts once and is not restarted on recomposition. It
    // reads isLoadingMore through currentState to see the latest value. snapshotFlow emits only
    // when the last visible index changes, so onLoadMore runs at most once per change and not once
    // per frame.
    LaunchedEffect(listState) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { lastVisibleIndex ->
                if (!currentState.isLoadingMore &&
                    lastVisibleIndex != null &&
                    lastVisibleIndex >= listState.layoutInfo.totalItemsCount - 3
                ) {
                    actions.onLoadMore()
                }
            }
    }
}

@Composable
private fun TitlePage(
    state: ProcessListState,
    actions: ProcessListCommandPageActions,
    onOpenDrawer: () -> Unit
) {
    // The title text is taken from state, so it changes whenever the view model emits new entity
    // names.
    TopAppBar(
        title = { Text(state.entityNamesHolderUi.process.multiple) },
        navigationIcon = {
            IconButton(onClick = onOpenDrawer) { Icon(Icons.Default.Menu, contentDescription = null) }
        },
        actions = {
            IconButton(onClick = actions.onClickSort) { Icon(Icons.Default.Sort, contentDescription = null) }
            IconButton(onClick = actions.onClickFilters) { Icon(Icons.Default.FilterList, contentDescription = null) }
            ExitButton(action = actions.onExitClicked)
        },
        backgroundColor = MaterialTheme.colors.background,
        elevation = 0.dp,
    )
}

@Composable
private fun ProcessItem(
    item: ProcessListItemUiModel,
    onClickProcess: () -> Unit,
    onClickStartProcess: () -> Unit,
    onClickRevokeProcess: () -> Unit,
    onClickCancelProcess: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Page 0 shows the process and page 1 its actions, so swiping left reveals the actions. The
    // pager state is remembered inside a keyed row, so it follows its process.
    val pagerState = rememberPagerState(pageCount = { 2 })
    val behavior = PagerDefaults.flingBehavior(
        state = pagerState,
    )
    // The fixed 116dp height and the 10dp clip match the shape used by both pages.
    // beyondViewportPageCount = 1 composes the other page in advance, so it doesn't appear blank
    // mid-swipe.
    HorizontalPager(
        state = pagerState,
        modifier =
        modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(116.dp)
            .clip(RoundedCornerShape(10.dp)),
        beyondViewportPageCount = 1,
        flingBehavior = behavior
    ) { page ->
        when (page) {
            0 ->
                ProcessItemContent(
                    item,
                    onClickProcess
                )
            1 ->
                ProcessItemActions(
                    item,
                    onClickStartProcess,
                    onClickRevokeProcess,
                    onClickCancelProcess
                )
        }
    }
}

@Composable
private fun ProcessItemContent(
    item: ProcessListItemUiModel,
    onClickProcess: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(10.dp)
) {
    // The background is drawn with the shape and then clipped. The status-colored border comes
    // after that, and clickable comes last, so the ripple stays inside the rounded outline.
    Column(modifier = modifier
        .fillMaxSize()
        .background(MaterialTheme.colors.background, shape)
        .clip(shape)
        .border(3.dp, item.status.getStatusColor(), shape)
        .clickable { onClickProcess() }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 12.dp)
        ) {
            // weight(1f) gives the name all width left after the optional warning icon, so the
            // icon keeps its 24dp while a long name wraps to two lines and then ends in an
            // ellipsis.
            Text(
                item.processName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                modifier = Modifier.weight(1f)
            )
            if (item.isWarningVisible) {
                Spacer(Modifier.width(16.dp))
                Icon(
                    Icons.Outlined.WarningAmber,
                    contentDescription = "Warning",
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colors.error
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        Text(
            item.objectName,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The weighted spacer pushes the status strip to the bottom of the fixed-height column.
        // Skipping the strip when there are no statuses also keeps ProcessItemCommandStatuses from
        // dividing by zero.
        if (item.commandStatuses.isNotEmpty()) {
            Spacer(Modifier.weight(1f))
            ProcessItemCommandStatuses(item)
        }
    }
}

@Composable
private fun ProcessItemCommandStatuses(
    item: ProcessListItemUiModel,
    modifier: Modifier = Modifier
) {
    val commandsHeight = 10.dp
    val backgroundColor = MaterialTheme.colors.background
    Canvas(
        modifier
            .fillMaxWidth()
            .height(commandsHeight)
    ) {
        // Splits the width evenly among the statuses. Example: a 300px width with 4 statuses gives
        // 75px segments starting at x = 0, 75, 150 and 225.
        val spacePerItem = size.width / item.commandStatuses.size
        val heightPerItem = commandsHeight.toPx()
        item.commandStatuses.forEachIndexed { i, status ->
            drawRect(
                color = status.getStatusColor(),
                topLeft = Offset(x = i * spacePerItem, y = 0f),
                size = Size(width = spacePerItem, height = heightPerItem),
                style = Fill,
            )
            // A 5px outline in the background color, drawn over each filled segment, leaves a
            // visible gap between neighbouring segments and at the strip's edges.
            drawRect(
                color = backgroundColor,
                topLeft = Offset(x = i * spacePerItem, y = 0f),
                size = Size(width = spacePerItem, height = heightPerItem),
                style = Stroke(width = 5f),
            )
        }
    }
}

@Composable
private fun ProcessItemActions(
    item: ProcessListItemUiModel,
    onClickStartProcess: () -> Unit,
    onClickRevokeProcess: () -> Unit,
    onClickCancelProcess: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(10.dp)
) {
    // One equal-width box is drawn per action that getActions returns for the current status, so
    // the number and order of buttons depend only on that status.
    Row(modifier = modifier
        .fillMaxSize()
        .background(MaterialTheme.colors.background, shape)
        .clip(shape)
    ) {
        item.status.getActions().forEach { action ->
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .background(action.color)
                    .clickable {
                        // Each action maps to its own callback. STOP calls the revoke callback,
                        // which the page wires to the view model's onStopProjectClicked.
                        when (action) {
                            ProcessListItemAction.START -> onClickStartProcess()
                            ProcessListItemAction.STOP -> onClickRevokeProcess()
                            ProcessListItemAction.CANCEL -> onClickCancelProcess()
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // The label is drawn in the page background color over the action's color.
                Text(
                    text = stringResource(action.titleResId),
                    color = MaterialTheme.colors.background,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
