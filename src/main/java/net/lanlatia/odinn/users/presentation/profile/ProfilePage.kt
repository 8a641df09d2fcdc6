/*
 * Builds the profile screen: ProfilePage reads state from the view model's stateFlow and bundles
 * navigation callbacks and the view model's interval setter into ProfileActions, which is passed
 * down through ProfileLayout. ProfileLayout shows a toolbar and then either a loader or a lazy
 * list of fixed items followed by company and duty rows under sticky headers. WorkingTime formats
 * a total of seconds as HH:MM:SS and lets the user pick a preset period or open a bottom sheet
 * with a date range picker. Both routes report a WorkingTimeUi through the same onIntervalSelected
 * callback. ProfileCard supplies the bordered, optionally clickable container that most cards here
 * share.
 */
package net.lanlatia.odinn.users.presentation.profile

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.NavigationIcon
import net.lanlatia.odinn.common.presentation.composables.Toolbar
import net.lanlatia.odinn.common.presentation.composables.optional
import net.lanlatia.odinn.destinations.ChangePasswordPageDestination
import net.lanlatia.odinn.destinations.NewCommandPageDestination
import net.lanlatia.odinn.users.data.model.ApiCompany
import net.lanlatia.odinn.users.data.model.ApiDuty
import net.lanlatia.odinn.users.domain.model.WorkingTimeInterval
import net.lanlatia.odinn.users.presentation.profile.model.DefaultWorkingTime
import net.lanlatia.odinn.users.presentation.profile.model.WorkingTimeUi

@Destination
@Composable
fun ProfilePage(
    navigator: DestinationsNavigator,
    vm: ProfileViewModel = hiltViewModel()
) {
    // Collecting with `by` makes every new ProfileState emitted by the view model recompose this
    // page and everything below it.
    val state by vm.stateFlow.collectAsState()

    // Each navigation lambda is remembered per navigator, so the same instance is kept across
    // recompositions instead of a new lambda being created on each state emission.
    val actions = ProfileActions(
        onCommandsClicked = remember(navigator) {{ navigator.navigate(NewCommandPageDestination) }},
        onIntervalChanged = vm::changeWorkingTimeInterval,
        onBackClicked = remember(navigator) { {navigator.navigateUp()} },
        onChangePasswordClicked = remember(navigator) {{ navigator.navigate(ChangePasswordPageDestination) }}
    )

    ProfileLayout(
        state = state,
        actions = actions
    )
}

@Composable
private fun ProfileLayout(
    state: ProfileState,
    actions: ProfileActions
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .systemBarsPadding()
    ) {
        Toolbar(
            navigationIcon = NavigationIcon.Back,
            onNavigationIconClick = actions.onBackClicked,
            title = stringResource(R.string.profile_title)
        )

        // Both branches take weight(1f), so the loader or the list fills whatever height is left
        // under the toolbar; weight is available only because this runs inside the Column's scope.
        if (state.isLoading) {
            LoaderPage(Modifier.weight(1f))
        } else {
            ProfileContent(
                state = state,
                actions = actions,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

@Composable
private fun ProfileContent(
    state: ProfileState,
    actions: ProfileActions,
    modifier: Modifier = Modifier
) {
    // Horizontal padding is applied once here, so every item, including the sticky headers and
    // company and duty rows, is inset by 16dp.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
    ) {
        item {
            ProfileHeaderItem(state = state)
        }
        item {
            ProfileAccountItem(
                state = state,
                actions = actions
            )
        }
        item {
            ProfileSettingsItem(
                state = state,
                actions = actions
            )
        }
        item {
            ProfileFooterItem(state = state, actions = actions)
        }

        // When user is null both lists become empty, so only the four fixed items above are shown
        // and no sticky header appears.
        val companies = state.user?.companies.orEmpty()
        val duties = state.user?.duties.orEmpty()

        userInfoList(
            companies = companies,
            duties = duties
        )
    }
}

/**
 * Appends two sections to the lazy list, companies then duties. Each section gets a sticky header
 * only when it has entries, so an empty list adds nothing at all. LazyColumn requires item keys to
 * be unique across the whole list, so key() values must not repeat within or between the two
 * sections.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.userInfoList(
    companies: List<ApiCompany>,
    duties: List<ApiDuty>,
) {
    if (companies.isNotEmpty()) {
        stickyHeader {
            CompaniesHeader()
        }
    }
    // With count 0 this call adds no items. The key lambda looks up by index, so it reads the same
    // list instance that the item content uses.
    items(
        count = companies.size,
        key = { index -> companies[index].key() }
    ) { index ->
        val company = companies[index]
        UserCompany(
            company = company,
            modifier = Modifier.padding(vertical = 4.dp)
        )
    }

    if (duties.isNotEmpty()) {
        stickyHeader {
            DutiesHeader()
        }
    }
    items(
        count = duties.size,
        key = { index -> duties[index].key() }
    ) { index ->
        val duty = duties[index]
        UserDuty(
            duty = duty,
            modifier = Modifier.padding(vertical = 4.dp)
        )
    }
}

/**
 * Renders one duty as a grey block with its name and a second line whose label depends on the
 * pivot's main flag.
 */
@Composable
private fun UserDuty(
    duty: ApiDuty,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.LightGray)
            .padding(16.dp)
    ) {
        // A null name renders as an empty line rather than failing.
        Text(
            text = duty.name.orEmpty(),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.body2
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = if (duty.pivot?.isMain == true) "Основная" else "Замещающая",
            style = MaterialTheme.typography.caption
        )
    }
}

@Composable
private fun UserCompany(
    company: ApiCompany,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.LightGray)
            .padding(16.dp)
    ) {
        Text(
            text = company.name,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.body2
        )
    }
}

/**
 * Uses ProfileCard's clickable mode, with a fixed 48dp height applied on top of any modifier the
 * caller passes.
 */
@Composable
fun ChangePasswordButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ProfileCard(
        modifier = modifier.height(48.dp),
        onClick = onClick
    ) {
        ChangePasswordLabel()
    }
}

/**
 * Stacks a small caption label above a body-sized value inside a non-clickable ProfileCard.
 */
@Composable
fun TextCard(
    label: String,
    value: String,
    modifier: Modifier = Modifier
) {
    ProfileCard(modifier = modifier) {
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.caption
        )
        Spacer(Modifier.height(2.dp))
        Text(
            text = value,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.body1
        )
    }
}

/**
 * Shows the working time total, four preset period buttons and a button that opens a date range
 * sheet. The sheet state and coroutine scope are remembered here, so the sheet's visibility
 * survives recomposition of this card.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun WorkingTime(
    workingTimeSeconds: Int,
    selectedInterval: WorkingTimeUi,
    onIntervalSelected: (WorkingTimeUi) -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier
) {
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()

    // Recomputed only when workingTimeSeconds changes. For 3725: hours 3725/3600 = 1, minutes
    // 3725/60 = 62, 62 % 60 = 2, seconds 3725 % 60 = 5, giving "01:02:05". Hours are not capped,
    // so 360000 seconds gives "100:00:00".
    val formattedWorkingTime by remember(workingTimeSeconds) {
        val hours = workingTimeSeconds / 60 / 60
        val minutes = workingTimeSeconds / 60  % 60
        val seconds = workingTimeSeconds % 60

        val formattedHours = "${hours.toString().padStart(2, '0')}:"
        val formattedMinutes = "${minutes.toString().padStart(2, '0')}:"
        val formattedSeconds = seconds.toString().padStart(2, '0')

        mutableStateOf(formattedHours + formattedMinutes + formattedSeconds)
    }

    ProfileCard(modifier = modifier) {
        Box(
            modifier = Modifier.height(56.dp),
            contentAlignment = Alignment.Center
        ) {
            // While loading, the spinner replaces the number inside the same 56dp box, so the
            // buttons below do not move.
            if (isLoading) {
                CircularProgressIndicator(color = MaterialTheme.colors.primary)
            } else {
                Text(
                    text = formattedWorkingTime,
                    style = MaterialTheme.typography.h1
                )
            }
        }
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.Top,
            maxItemsInEachRow = Int.MAX_VALUE,
        ) {
            // Null when a custom range is selected, so none of the four preset buttons is disabled
            // in that case.
            val selectedDefaultInterval = (selectedInterval as? WorkingTimeUi.Default)?.type

            // Each preset's click lambda is remembered per onIntervalSelected, and each one sends
            // a WorkingTimeUi.Default wrapping its own period.
            DefaultIntervalButton(
                type = DefaultWorkingTime.DAY,
                isSelected = selectedDefaultInterval == DefaultWorkingTime.DAY,
                onClick = remember(onIntervalSelected) {
                    {
                        onIntervalSelected(WorkingTimeUi.Default(DefaultWorkingTime.DAY))
                    }
                }
            )
            DefaultIntervalButton(
                type = DefaultWorkingTime.WEEK,
                isSelected = selectedDefaultInterval == DefaultWorkingTime.WEEK,
                onClick = remember(onIntervalSelected) {
                    {
                        onIntervalSelected(WorkingTimeUi.Default(DefaultWorkingTime.WEEK))
                    }
                }
            )
            DefaultIntervalButton(
                type = DefaultWorkingTime.MONTH,
                isSelected = selectedDefaultInterval == DefaultWorkingTime.MONTH,
                onClick = remember(onIntervalSelected) {
                    {
                        onIntervalSelected(WorkingTimeUi.Default(DefaultWorkingTime.MONTH))
                    }
                }
            )
            DefaultIntervalButton(
                type = DefaultWorkingTime.YEAR,
                isSelected = selectedDefaultInterval == DefaultWorkingTime.YEAR,
                onClick = remember(onIntervalSelected) {
                    {
                        onIntervalSelected(WorkingTimeUi.Default(DefaultWorkingTime.YEAR))
                    }
                }
            )

            // Opens the sheet with the custom range picker
            TextButton(
                onClick = { coroutineScope.launch { bottomSheetState.show() } },
                content = { CloseSheetLabel() }
            )
        }
    }

    // The sheet is only composed while its state reports it as visible. The current interval,
    // preset or custom, seeds the picker, and applying a range reports it as Custom before hide()
    // is launched.
    if (bottomSheetState.isVisible) {
        DateRangePickerDialog(
            state = bottomSheetState,
            interval = selectedInterval.workingTimeInterval,
            onIntervalSelected = {
                onIntervalSelected(WorkingTimeUi.Custom(it))
                coroutineScope.launch { bottomSheetState.hide() }
            },
            onDismiss = {  }
        )
    }
}

/**
 * Bridges WorkingTimeInterval, which holds local date-times, and the picker, which works in UTC
 * epoch milliseconds. Both directions use TimeZone.UTC, so a day chosen in the picker comes back
 * as midnight of that same day.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DateRangePickerDialog(
    state: SheetState,
    interval: WorkingTimeInterval,
    onIntervalSelected: (WorkingTimeInterval) -> Unit,
    onDismiss: () -> Unit
) {
    // A null `to` leaves the picker with only a start date selected. These initial values are read
    // only when the state is first created, which is why the effect below is needed.
    val datePickerState = rememberDateRangePickerState(
        initialSelectedStartDateMillis = interval.from.toInstant(TimeZone.UTC).toEpochMilliseconds(),
        initialSelectedEndDateMillis = interval.to?.toInstant(TimeZone.UTC)?.toEpochMilliseconds(),
        selectableDates = object : SelectableDates {
            // Days are selectable up to the current moment, so future days are disabled. The clock
            // is read on every check, so the limit moves forward while the sheet stays open.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                return utcTimeMillis <= Clock.System.now().toEpochMilliseconds()
            }
        }
    )

    // Pushes a new interval into the already remembered picker state whenever the interval passed
    // in changes, so the picker never shows a stale range.
    LaunchedEffect(interval) {
        datePickerState.setSelection(
            interval.from.toInstant(TimeZone.UTC).toEpochMilliseconds(),
            interval.to?.toInstant(TimeZone.UTC)?.toEpochMilliseconds()
        )
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = state,
        shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        containerColor = MaterialTheme.colors.background,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(600.dp)
                .background(Color.White)
        ) {
            // The formatter is created once per composition of this sheet and reused by the
            // picker.
            val formatter = remember { dateRangeFormatter() }

            DateRangePicker(
                state = datePickerState,
                modifier = Modifier,
                dateFormatter = formatter,
                showModeToggle = true,
                colors = DatePickerDefaults.colors(
                    containerColor = Color.Blue,
                    titleContentColor = Color.Black,
                    headlineContentColor = Color.Black,
                    weekdayContentColor = Color.Black,
                    subheadContentColor = Color.Black,
                    yearContentColor = Color.Green,
                    currentYearContentColor = Color.Red,
                    selectedYearContainerColor = Color.Red,
                    disabledDayContentColor = Color.Gray,
                    selectedDayContainerColor = Color.Black,
                    todayDateBorderColor = Color.Blue,
                    dayInSelectionRangeContentColor = Color.White,
                    dayInSelectionRangeContainerColor = Color.LightGray
                )
            )
            // An end date is not required: a range with only a start date can be applied and
            // produces an interval with a null `to`.
            val enabled = datePickerState.selectedStartDateMillis != null
            Button(
                onClick = remember(datePickerState, onIntervalSelected) { applySelection@{
                    val start = datePickerState.selectedStartDateMillis ?: return@applySelection
                    val end = datePickerState.selectedEndDateMillis
                    val interval = WorkingTimeInterval(
                        from = Instant.fromEpochMilliseconds(start).toLocalDateTime(TimeZone.UTC),
                        to = end?.let { Instant.fromEpochMilliseconds(it).toLocalDateTime(TimeZone.UTC) },
                    )
                    onIntervalSelected(interval)
                } },
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 16.dp),
                enabled = enabled,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Black,
                    contentColor = Color.White
                ),
                content = { ApplyRangeLabel() }
            )
        }
    }
}

/**
 * A selected preset is shown disabled, so tapping the current period again does not send a
 * duplicate selection.
 */
@Composable
private fun DefaultIntervalButton(
    type: DefaultWorkingTime,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick,
        enabled = !isSelected,
        contentPadding = PaddingValues(vertical = 4.dp, horizontal = 2.dp),
        content = { Text(stringResource(type.textRes)) }
    )
}

/**
 * Two equal-width cards side by side, because each has weight(1f) and they share the 8dp spacer.
 * Only the active commands card is clickable.
 */
@Composable
fun RatingCommands(
    rating: Double,
    activeCommandsCount: Int,
    onCommandsClicked: () -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        ProfileCard(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.profile_rating),
                style = MaterialTheme.typography.caption
            )
            // Double's default toString is used, so 4.0 displays as "4.0" and no rounding is
            // applied.
            Text(
                text = rating.toString(),
                style = MaterialTheme.typography.h1
            )
        }
        Spacer(Modifier.width(8.dp))
        ProfileCard(modifier = Modifier.weight(1f), onClick = onCommandsClicked) {
            Text(
                text = stringResource(R.string.profile_active_commands_count),
                style = MaterialTheme.typography.caption
            )
            Text(
                text = activeCommandsCount.toString(),
                style = MaterialTheme.typography.h1
            )
        }
    }
}

/**
 * Shared card container. The rounded shape is used for both the clip and the border, and the click
 * handler is added only when onClick is not null.
 */
@Composable
private fun ProfileCard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // Modifier order matters here: clip comes before clickable, so the ripple stays inside the
    // rounded corners, and clickable comes before padding, so the padded area also responds to
    // taps.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .border(1.dp, MaterialTheme.colors.primary, RoundedCornerShape(4.dp))
            .optional(onClick != null) {
                // Remembered per onClick, so the wrapper lambda is rebuilt only when the caller
                // passes a different handler.
                clickable(onClick = remember(onClick) { { onClick?.invoke() } })
            }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content
    )
}

/**
 * Centres a progress spinner in all of the space its modifier gives it; ProfileLayout passes a
 * weighted modifier here.
 */
@Composable
private fun LoaderPage(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) { CircularProgressIndicator(color = MaterialTheme.colors.primary) }
}
