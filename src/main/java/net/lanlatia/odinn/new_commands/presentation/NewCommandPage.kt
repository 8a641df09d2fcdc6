/*
 * Renders a command list screen that shows the user's own commands and then the available ones,
 * with pull-to-refresh, a busy spinner, and sort and filter bottom sheets. NewCommandPage collects
 * the view model's state and bundles the view-model callbacks and its local sheet state into one
 * NewCommandPageActions value. It passes that value and the state down through CommandScreen,
 * CommandContent, TitlePage and Commands to the per-item composables. The sheet's open flag and
 * type live only in NewCommandPage, and each toolbar button sets the type before opening the
 * sheet. A true result returned from the process-creation screen triggers the same refresh as a
 * swipe.
 */
package net.lanlatia.odinn.new_commands.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import net.lanlatia.odinn.common.presentation.composables.NavigationIcon
import net.lanlatia.odinn.common.presentation.composables.Toolbar
import net.lanlatia.odinn.common.presentation.composables.IconAnimatedVisibility
import net.lanlatia.odinn.common.presentation.theme.OdinnTheme
import net.lanlatia.odinn.common.presentation.theme.outer_padding
import net.lanlatia.odinn.common_commands.presentation.ui.ConfirmationIcons
import net.lanlatia.odinn.common_commands.presentation.ui.getStatusColor
import net.lanlatia.odinn.common_commands.presentation.ui.CommonListBottomSheetType
import net.lanlatia.odinn.destinations.CommandPageDestination
import net.lanlatia.odinn.destinations.ProcessCreatePageDestination
import net.lanlatia.odinn.new_commands.domain.NewCommandItem
import net.lanlatia.odinn.new_commands.domain.NewCommandUiState
import net.lanlatia.odinn.new_commands.presentation.compoennt.NewCommandBottomSheetWrapper
import net.lanlatia.odinn.new_commands.presentation.viewmodels.NewCommandViewModel
import net.lanlatia.odinn.process.list.presentation.model.ProcessListItemAction
import net.lanlatia.odinn.process.list.presentation.model.getActions
import net.lanlatia.odinn.R

/**
 * Navigation destination that connects the view model and the navigator to the stateless screen
 * composables below. Everything beneath it receives only the state and the actions bundle, so new
 * behaviour should be added as a new NewCommandPageActions entry wired here.
 */
@Destination
@Composable
fun NewCommandPage(
    navigator: DestinationsNavigator,
    shouldUpdate: ResultRecipient<ProcessCreatePageDestination, Boolean>,
) {
    // hiltViewModel ties the view model to the current navigation entry, so it survives
    // recomposition and is shared with anything else on this entry that asks for it.
    val vm: NewCommandViewModel = hiltViewModel()
    // uiState is a delegated property, so every read calls the State's getter. Lambdas that read
    // it, such as onNewProcessClicked, therefore see the value current at click time, not at
    // composition time.
    val uiState by vm.stateFlow.collectAsState()

    // The sheet flags use remember, not rememberSaveable, so an open sheet is reset to closed with
    // the SORT type when the activity is recreated.
    var isBottomSheetOpen by remember { mutableStateOf(false) }
    var bottomSheetType by remember { mutableStateOf(CommonListBottomSheetType.SORT) }

    // The bundle is rebuilt on every recomposition. The sort and filter handlers set
    // bottomSheetType before isBottomSheetOpen, so the sheet opens with the matching type.
    // onNewProcessClicked does nothing while userId is null, because ProcessCreatePageDestination
    // needs an id.
    val actions = NewCommandPageActions(
        onNavigateBack = { navigator.popBackStack() },
        onSwipe = vm::onRefreshSwipe,
        onClickAssign = { item -> vm.onClickAssignCommand(item); navigator.navigate(CommandPageDestination) },
        onClickStartProcess = vm::onStartProjectClicked,
        onClickCancelProcess = vm::onCancelProjectClicked,
        onClickSort = { bottomSheetType = CommonListBottomSheetType.SORT; isBottomSheetOpen = true },
        onClickSortApply = vm::applySortClicked,
        onClickFilters = { bottomSheetType = CommonListBottomSheetType.FILTER; isBottomSheetOpen = true },
        onClickFiltersApply = vm::applyFiltersClicked,
        onClickFiltersClear = vm::clearFiltersClicked,
        dismissBottomSheet = { isBottomSheetOpen = false },
        onNewProcessClicked = {
            uiState.userId?.let { userId ->
                navigator.navigate(ProcessCreatePageDestination(userId))
            }
        }
    )

    // A canceled result counts as "no update needed"
    shouldUpdate.onNavResult { result ->
        if (result is NavResult.Value && result.value) {
            // Reuses the swipe handler, so a returned true goes through the same reload path as a
            // pull-to-refresh.
            vm.onRefreshSwipe()
        }
    }

    // Draws the page itself. The sheet wrapper below gets the same actions and state, and it can
    // only close the sheet through dismissBottomSheet.
    CommandScreen(
        uiState = uiState,
        actions = actions
    )


    // The wrapper receives the open flag and type as plain values, so it never changes them
    // itself. Apply, clear and dismiss all come back through the actions bundle.
    NewCommandBottomSheetWrapper(
        actions,
        uiState,
        isBottomSheetOpen,
        bottomSheetType
    )
}

/**
 * Stacks the content, a full-screen spinner and the pull indicator inside one Box that listens for
 * pull gestures.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun CommandScreen(
    uiState: NewCommandUiState,
    actions: NewCommandPageActions,
) {
    // The pull state is driven by isProgress. A swipe calls actions.onSwipe, and the indicator
    // hides again only when the view model clears isProgress.
    val refreshState = rememberPullRefreshState(refreshing = uiState.isProgress, onRefresh = actions.onSwipe)
    
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(refreshState),
    ) {
        CommandContent(
            uiState = uiState,
            actions = actions,
        )
        
        // Shown whenever isProgress is true, so a pull refresh displays this centred spinner
        // together with the top pull indicator.
        if (uiState.isProgress) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
        
        // Declared last in the Box, so it is drawn above the content and the spinner, pinned to
        // the top centre.
        PullRefreshIndicator(
            refreshing = uiState.isProgress,
            state = refreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * Lays out the toolbar and then the scrolling list. The inner Column takes weight(1f), so the list
 * gets all the height left after the toolbar.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
internal fun CommandContent(
    uiState: NewCommandUiState,
    actions: NewCommandPageActions,
) {
    Column(
        modifier = Modifier
            .background(Color(0xFFF4F4F4))
            .padding(outer_padding)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        //region TITLE PAGE
        TitlePage(
            state = uiState,
            actions = actions,
        )
        //endregion

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            //region CONTENT
            Commands(
                uiState = uiState,
                actions = actions,

            )
            //endregion
        }
    }
}

/**
 * Builds the toolbar: the plural command title, a create button that appears only when allowed,
 * and the sort and filter buttons.
 */
@Composable
private fun TitlePage(
    state: NewCommandUiState,
    actions: NewCommandPageActions,
    modifier: Modifier = Modifier,
) {
    // The title comes from the configurable entity names held in state, not from a string
    // resource.
    val title = state.entityNamesHolderUi.command.multiple
    Toolbar(
        modifier = modifier,
        title = title,
        navigationIcon = NavigationIcon.Back,
        actionButton = {
            IconAnimatedVisibility(state.canCreateNewProcess) {
                // TitlePageIconContent(actions) returns composable content, which is invoked at
                // once. IconAnimatedVisibility animates it in and out as canCreateNewProcess
                // changes.
                TitlePageIconContent(actions)()
            }

            IconButton(onClick = actions.onClickSort) { SortIcon() }
            IconButton(onClick = actions.onClickFilters) { FiltersIcon() }
        },
        onNavigationIconClick = actions.onNavigateBack,
        isEnabled = !state.isProgress,
    )
}

/**
 * Builds one lazy list in this order: own-commands header, own commands, available header, then
 * available commands when the visibility flag allows. The modifier parameter reaches only the two
 * headers.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
private fun Commands(
    modifier: Modifier = Modifier,
    uiState: NewCommandUiState,
    actions: NewCommandPageActions,
) {
    // A fresh Modifier is used here, so a modifier passed by the caller does not affect the list
    // itself.
    LazyColumn(
        modifier = Modifier
            .padding(start = 24.dp, top = 24.dp, end = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item {
            CommandsHeader(
                modifier = modifier,
            )
        }
        // Keys come from item ids. Lazy list keys must be unique across the whole list, so an id
        // that appears in both filteredMyCommands and availableCommands is not allowed. The cancel
        // callback is bound to each item here because ProcessItem's cancel takes no argument.
        items(
            items = uiState.filteredMyCommands,
            key = { uiModel -> uiModel.id },
        ) { uiModel ->
            ProcessItem(
                item = uiModel,
                state = uiState,
                onClickAssign = actions.onClickAssign,
                onClickStartProcess = actions.onClickStartProcess,
                onClickCancelProcess = { actions.onClickCancelProcess(uiModel) },
            )
        }
        // The available header is always emitted, even when the list under it is hidden.
        item {
            AvailableCommandsHeader(
                uiState = uiState,
                modifier = modifier,
            )
        }
        // Only the rows depend on isAvailableCommandsVisible; the header and its count stay
        // visible either way.
        if (uiState.isAvailableCommandsVisible) {
            items(
                items = uiState.availableCommands,
                key = { uiModel -> uiModel.id },
            ) { uiModel ->
                CommandItem(
                    commandItem = uiModel,
                    onClickAssign = actions.onClickAssign,
                    state = uiState,
                )
            }
        }
    }
}

/**
 * Card for one command. It shows title, object label, optional author, confirmation icons and
 * estimated time on the status colour, plus an add button for commands that are not the user's
 * own.
 */
@Composable
private fun CommandItem(
    commandItem: NewCommandItem,
    state: NewCommandUiState,
    onClickAssign: (NewCommandItem) -> Unit,
) {
    // The whole row is clickable and calls onClickAssign, so a tap anywhere on the card assigns
    // the command, as does the add button.
    Row(
        modifier = Modifier
            .padding(top = 16.dp)
            .background(Color(0xFFFFFFFF))
            .clickable { onClickAssign(commandItem) }
            .then(
                if (commandItem.isCurrentCommand) {
                    Modifier
                        .border(3.dp, Color.Black)
                        .fillMaxSize()
                } else {
                    Modifier
                },
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .run {
                    // run is used only to call background with the colour derived from the item's
                    // status.
                    background(commandItem.status.getStatusColor())
                }
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = commandItem.title,
                color = Color.White,
            )
            Spacer(modifier = Modifier.height(8.dp),)
            // The label_objects format string receives the plural object entity name and this
            // item's object name, in that order.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.label_objects,
                    state.entityNamesHolderUi.objectData.multiple,
                    commandItem.objectName
                ),
                color = Color.White,
                fontSize = 12.sp,
            )
            Spacer(modifier = Modifier.height(8.dp),)
            // With no author or author name, the Text is skipped but both surrounding 8 dp spacers
            // remain, leaving a 16 dp gap.
            commandItem.author?.name?.let { name ->
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = name,
                    color = Color.White,
                    fontSize = 12.sp,
                )
            }
            Spacer(modifier = Modifier.height(8.dp),)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom,
            ) {
                // The confirmation type id is the lowercased enum name, or an empty string when
                // there is no template. Video is never marked as required on this screen.
                ConfirmationIcons(
                    confirmationTypeId = commandItem.confirmationTemplate?.confirmationTypeId?.name?.lowercase() ?: "",
                    videoIsRequired = false,
                )
                // The weighted spacer pushes the estimated time to the right edge, past the icons.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = commandItem.estimatedTime,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    fontSize = 24.sp,
                )
            }
        }
        // The divider and add button appear only for commands that are not already the user's.
        // Tapping them calls the same onClickAssign as the card.
        if (commandItem.isMyCommand.not()) {
            Divider(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(top = 12.dp, bottom = 12.dp)
                    .width(3.dp),
                color = Color.Black
            )
            Box(
                modifier = Modifier.clickable { onClickAssign(commandItem) },
            ) {
                Image(
                    modifier = Modifier
                        .padding(16.dp)
                        .size(60.dp),
                    painter = painterResource(R.drawable.ic_add),
                    contentDescription = null,
                )
            }
        }
    }
}

/**
 * A two-page horizontal pager per own command. Page 0 is the normal card and page 1 lists the
 * status actions. Starting a process swipes the pager back to page 0.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
internal fun ProcessItem(
    item: NewCommandItem,
    state: NewCommandUiState,
    onClickAssign: (NewCommandItem) -> Unit,
    onClickStartProcess: (NewCommandItem) -> Unit,
    onClickCancelProcess: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // pageCount is fixed at 2, matching the two branches of the when below. Any other page index
    // would render nothing.
    val pagerState = rememberPagerState(pageCount = { 2 })
    var resetPage by remember { mutableStateOf(false) }

    // Scrolls back to the command page once a process has been started
    LaunchedEffect(resetPage) {
        if (resetPage) {
            pagerState.animateScrollToPage(0)
            resetPage = false
        }
    }

    val flingBehavior = PagerDefaults.flingBehavior(state = pagerState)
    // Fixed 160 dp height. beyondViewportPageCount = 1 keeps the other page composed, so the
    // actions page is ready before the swipe finishes.
    HorizontalPager(
        state = pagerState,
        modifier = modifier
            .height(160.dp),
        beyondViewportPageCount = 1,
        flingBehavior = flingBehavior,
    ) { page ->
        when (page) {
            0 -> CommandItem(item, state, onClickAssign)
            // The start wrapper is remembered per callback and item, so it stays the same across
            // recompositions. After calling onClickStartProcess it sets resetPage, which scrolls
            // back to the card.
            1 -> NewCommandItemActions(
                item,
                remember(onClickStartProcess, item) { { onClickStartProcess(item).also { resetPage = true } } },
                onClickCancelProcess,
                modifier
            )
        }
    }
}

/**
 * Row of equally weighted coloured boxes, one per action available for the item's status, each
 * showing its title string.
 */
@Composable
private fun NewCommandItemActions(
    item: NewCommandItem,
    onClickStartProcess: (NewCommandItem) -> Unit,
    onClickCancelProcess: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(10.dp),
) {

    Row(
        modifier = modifier
            .padding(14.dp)
            .clip(shape),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The action list depends only on the status; the true argument is passed through to
        // getActions unchanged.
        val actions = item.status.getActions(true)
        actions.forEach {
            val color = it.color

            Box(
                modifier = modifier
                    .fillMaxSize()
                    .weight(1f)
                    .background(color)
                    .clickable {
                        // Only START and CANCEL are wired to callbacks. Any other action renders
                        // but does nothing when tapped.
                        when (it) {
                            ProcessListItemAction.START -> onClickStartProcess(item)
                            ProcessListItemAction.CANCEL -> onClickCancelProcess()
                            else -> Unit
                        }
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(it.titleResId),
                    color = MaterialTheme.colors.background,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

/**
 * Four previews of CommandContent with the initial state and no-op actions. The filters-apply
 * no-op takes two parameters to match its callback type.
 */
@Composable
@Preview(
    name = "night",
    showSystemUi = true,
    apiLevel = 29,
    showBackground = true,
)
@Preview(
    name = "night",
    showBackground = true,
    apiLevel = 29,
)
@Preview(
    name = "day",
    showSystemUi = true,
    apiLevel = 29,
    showBackground = true,
)
@Preview(
    name = "day",
    showBackground = true,
    apiLevel = 29,
)
fun CommandListPreview() {
    OdinnTheme {
        CommandContent(
            uiState = NewCommandUiState.initial(),
            actions = NewCommandPageActions(
                onNavigateBack = {},
                onSwipe = {},
                onClickAssign = {},
                onClickStartProcess = {},
                onClickCancelProcess = {},
                onClickSort = {},
                onClickSortApply = {},
                onClickFilters = {},
                onClickFiltersApply = { _, _ -> },
                onClickFiltersClear = {},
                dismissBottomSheet = {},
                onNewProcessClicked = {}
            )
        )
    }
}

// The icon bodies stand in ComposableSingletonsNewCommandPageKt.kt, a decompiled class that clashes
// with the one the Compose compiler makes, so they are written out here.
@Composable
private fun SortIcon() = Icon(
    Icons.AutoMirrored.Filled.Sort,
    "Sort",
    tint = MaterialTheme.colors.primary
)

/**
 * Uses a drawable resource with the primary tint, the same tint as the sort icon above.
 */
@Composable
private fun FiltersIcon() = Icon(
    painterResource(R.drawable.ic_filter_alt_24px),
    "Filter",
    tint = MaterialTheme.colors.primary
)

/**
 * Header text is fixed in code and does not use entityNamesHolderUi, unlike the toolbar title.
 */
@Composable
private fun CommandsHeader(modifier: Modifier = Modifier) {
    Text(
        modifier = modifier.fillMaxWidth().padding(bottom = 8.dp),
        text = "Мои задания",
        style = MaterialTheme.typography.h6,
    )
}

/**
 * The count is the size of availableCommands, so it still shows the full number while the rows are
 * hidden.
 */
@Composable
private fun AvailableCommandsHeader(uiState: NewCommandUiState, modifier: Modifier = Modifier) {
    Text(
        modifier = modifier.fillMaxWidth().padding(top = 16.dp, bottom = 8.dp),
        text = "Доступные задания (${uiState.availableCommands.size})",
        style = MaterialTheme.typography.h6,
    )
}
