/*
 * Shows one process as a Compose screen. ProcessDetailsPage collects the view model state, starts
 * loading for the given UUID and builds the navigation callbacks. ProcessDetailsLayout shows a
 * spinner until loading ends, then the content: project files, then rows of condition and task
 * entities laid side by side. Each task lists its commands as colored, clickable cards. End times
 * are estimated by adding the hours and minutes of each command template's estimatedTime to the
 * process start, cumulatively per command and in total per task. Coming back from command details
 * with a true result triggers a refresh.
 */
package net.lanlatia.odinn.process.details_process.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import net.lanlatia.odinn.R
import net.lanlatia.odinn.commands.presentation.CommandFilesLayout
import net.lanlatia.odinn.commands.presentation.entities.FilePreviewPageArgs
import net.lanlatia.odinn.common.presentation.composables.NavigationIcon
import net.lanlatia.odinn.common.presentation.composables.Toolbar
import net.lanlatia.odinn.common.presentation.theme.OdinnTheme
import net.lanlatia.odinn.common.utils.getMoscowTimeFromTimestamp
import net.lanlatia.odinn.common.utils.getFormattedTime
import net.lanlatia.odinn.common.utils.toFormattedStringWithTimeZone
import net.lanlatia.odinn.common_commands.presentation.ui.ConfirmationIcons
import net.lanlatia.odinn.common_commands.presentation.ui.getStatusColor
import net.lanlatia.odinn.common_commands.presentation.ui.getTaskConditionalEntityColor
import net.lanlatia.odinn.destinations.CommandDetailsPageDestination
import net.lanlatia.odinn.destinations.FilePreviewPageDestination
import net.lanlatia.odinn.process.common.data.model.ApiCommand
import net.lanlatia.odinn.process.common.data.model.ApiTask
import net.lanlatia.odinn.process.common.domain.model.ConditionEntity
import net.lanlatia.odinn.process.common.domain.model.TaskEntity
import net.lanlatia.odinn.process.common.domain.model.getProcessStatus
import net.lanlatia.odinn.process.details_command.presentation.CommandDetailsArgs
import java.time.LocalTime
import java.time.ZonedDateTime
import java.util.UUID

@Composable
internal fun ProcessDetailsPage(
    navigator: DestinationsNavigator,
    shouldUpdate: ResultRecipient<CommandDetailsPageDestination, Boolean>,
    processUUID: UUID,
    viewModel: ProcessDetailsViewModel = hiltViewModel(),
) {
    // Because of the delegated property, the action lambdas below read state when they run, so a
    // click uses the latest details and files.
    val state by viewModel.stateFlow.collectAsState()
    // Keyed on processUUID, so init runs once on first composition and again only when the UUID
    // changes, not on every recomposition or state emission.
    LaunchedEffect(processUUID) { viewModel.init(processUUID) }
    // Rebuilt on every recomposition. onCommandClick does nothing while details is null, and
    // otherwise passes the process id as projectId along with the whole files state.
    val actions = ProcessDetailsActions(
        onCommandClick = { command ->
            val projectId = state.details?.id ?: return@ProcessDetailsActions
            val files = state.files
            navigator.navigate(
                CommandDetailsPageDestination(
                    CommandDetailsArgs(
                        projectId = projectId.toString(),
                        commandId = command.id.toString(),
                        files = files,
                    )
                )
            )
        },
        onCommandFileClickIndex = { files, index ->
            navigator.navigate(
                FilePreviewPageDestination(
                    FilePreviewPageArgs(
                        files = files,
                        startIndex = index,
                        isAutoplay = true
                    )
                )
            )
        },
        onBackClicked = { navigator.navigateUp() }
    )
    // A cancelled result, such as leaving without setting one, counts as no change, so only an
    // explicit true value calls refreshData.
    shouldUpdate.onNavResult {
        val update = when (it) {
            is NavResult.Canceled -> false
            is NavResult.Value -> it.value
        }
        if (update) viewModel.refreshData()
    }
    ProcessDetailsLayout(state = state, actions = actions)
}

/**
 * Toolbar on top, then either the loader or the scrollable content, depending on the isLoading
 * flag.
 */
@Composable
private fun ProcessDetailsLayout(
    state: ProcessDetailsState,
    actions: ProcessDetailsActions,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title falls back to the title_project string when nameDynamic is null or empty.
        Toolbar(
            navigationIcon = NavigationIcon.Back,
            onNavigationIconClick = actions.onBackClicked,
            title = state.details?.nameDynamic.takeIf { !it.isNullOrEmpty() }
                ?: stringResource(R.string.title_project)
        )
        when {
            // While loading, the content is not composed at all, so nothing from a previous state
            // stays visible.
            state.isLoading -> LoaderPage()
            else -> {
                ProcessDetailsContent(state = state, actions = actions)
            }
        }
    }
}

@Composable
private fun LoaderPage(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            color = MaterialTheme.colors.primary
        )
    }
}

/**
 * Project files come first, then one Row per entry of state.rows, with each entity getting an
 * equal share of the row width.
 */
@Composable
private fun ProcessDetailsContent(
    state: ProcessDetailsState,
    actions: ProcessDetailsActions,
    modifier: Modifier = Modifier
) {
    // verticalScroll wraps the whole column, so files and rows scroll together.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CommandFilesLayout(
            items = state.files.projectFiles,
            onClick = actions.onCommandFileClickIndex
        )
        Spacer(Modifier.height(16.dp))
        // isMultiRow is true when a row holds two or more entities; it makes the row compact, with
        // one-line names, smaller icons and smaller time text. For example, a row with two tasks
        // gives each half the width and truncates their names to one line.
        state.rows.forEach { task ->
            val isMultiRow = task.entities.size > 1
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                task.entities.forEach {
                    // Entities of any other type render nothing and, having no weight, take no
                    // share of the width.
                    when (it) {
                        is ConditionEntity -> {
                            // The outer padding comes before background, leaving a 4 dp uncolored
                            // gap on each side; the second padding is inside the colored box.
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = 4.dp)
                                    .background(it.type.getTaskConditionalEntityColor())
                                    .padding(16.dp),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                Text(
                                    text = it.type,
                                    color = Color.White,
                                    fontSize = 24.sp,
                                )
                            }
                        }

                        is TaskEntity -> {
                            TaskItem(
                                state = state,
                                task = it.task,
                                isMultiRow = isMultiRow,
                                actions = actions,
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = 4.dp, vertical = 16.dp)
                            )
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}

/**
 * Draws a task card whose border color follows the task status. The card lists the name, the total
 * estimated end, an object caption, the task files and one CommandItem per command.
 */
@Composable
private fun TaskItem(
    state: ProcessDetailsState,
    task: ApiTask,
    isMultiRow: Boolean,
    actions: ProcessDetailsActions,
    modifier: Modifier = Modifier
) {
    // A null status is passed to getProcessStatus as an empty string.
    Column(
        modifier = modifier
            .border(width = 4.dp, color = getProcessStatus(task.status ?: "").getStatusColor())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = task.nameDynamic ?: "",
            modifier = Modifier.fillMaxWidth(),
            fontSize = 24.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (isMultiRow) 1 else 2
        )
        Spacer(Modifier.height(8.dp))
        // The text is the task's total estimated end, meaning the start plus every command's
        // duration. It is an empty string when the start cannot be parsed.
        if (isMultiRow) Text(
            modifier = Modifier.fillMaxWidth(),
            text = getEstimatedProcessEndTime(state.details?.startAt ?: "", task.commands ?: listOf()),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        ) else Text(
            modifier = Modifier.fillMaxWidth(),
            text = getEstimatedProcessEndTime(state.details?.startAt ?: "", task.commands ?: listOf())
        )
        Spacer(Modifier.height(8.dp))


        // The format arguments are the object name from entityNamesHolderUi, the lowercased work
        // name and the task object's name, which is empty when missing.
        val str = stringResource(
            R.string.text_object_for_task,
            state.entityNamesHolderUi.objectData.full,
            state.entityNamesHolderUi.work.five.lowercase(),
            task.taskObject?.name ?: ""
        )
        when {
            isMultiRow -> {
                Text(
                    text = str,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            else -> {
                Text(text = str)
            }
        }
        // Only task files whose fileUrl equals a fullUrl in the task template's file list are
        // shown. A null template yields an empty list, and a null fullUrl is compared as an empty
        // string.
        CommandFilesLayout(
            items = state.files.taskFiles.filter { file -> task.template?.files.orEmpty().any { it.fullUrl.orEmpty() == file.fileUrl } },
            onClick = actions.onCommandFileClickIndex
        )
        Spacer(Modifier.height(16.dp))
        // Each command's end time covers commands 0 through index inclusive. For example, a 09:00
        // start with estimatedTime "01:30" and then "00:45" shows 10:30 on the first card and
        // 11:15 on the second.
        task.commands?.forEachIndexed { index, command ->
            CommandItem(
                command = command,
                state = state,
                estimatedEndTime = getEstimatedCommandEndTime(
                    state.details?.startAt ?: "",
                    task.commands.subList(
                        0,
                        index + 1
                    )
                ),
                isMultiRow = isMultiRow,
                onCommandClick = actions.onCommandClick
            )
            // The spacer goes only between commands, never after the last one.
            if (task.commands.lastIndex != index) {
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}

// Start time plus the estimated durations of the given commands; a command whose time can't be parsed adds nothing.
private fun getEstimatedCommandEndTime(startAt: String, commands: List<ApiCommand>): ZonedDateTime? =
    runCatching {
        // If parsing the start throws, the outer runCatching yields null, and CommandItem then
        // hides the time.
        val startAt = getMoscowTimeFromTimestamp(startAt)
        // The inner runCatching keeps the accumulator unchanged when the template or estimatedTime
        // is null (the !! throws) or the text does not parse. So one bad command is skipped rather
        // than hiding the whole estimate.
        commands.fold<ApiCommand, ZonedDateTime?>(startAt) { acc, apiWorkerType ->
            runCatching {
                // LocalTime.parse accepts "HH:mm" or "HH:mm:ss"; seconds are dropped below, and
                // durations of 24 hours or more cannot be expressed.
                val time = LocalTime.parse(apiWorkerType.template?.estimatedTime!!)
                acc?.plusHours(time.hour.toLong())?.plusMinutes(
                    time.minute.toLong()
                )
            }.getOrNull() ?: acc
        }
    }.getOrNull()

/**
 * The whole card takes the command status color and forwards clicks with the command itself.
 */
@Composable
private fun CommandItem(
    command: ApiCommand,
    state: ProcessDetailsState,
    estimatedEndTime: ZonedDateTime?,
    isMultiRow: Boolean,
    onCommandClick: (ApiCommand) -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable comes before padding, so the 16 dp inner padding is part of the touch area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(getProcessStatus(command.status).getStatusColor())
            .clickable(onClick = { onCommandClick(command) })
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = command.nameDynamic,
            modifier = Modifier.fillMaxWidth(),
            color = Color.White
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(
                R.string.label_objects,
                state.entityNamesHolderUi.objectData.multiple,
                command.commandObject.name ?: ""
            ),
            color = Color.White,
            fontSize = 12.sp
        )
        Spacer(Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start
        ) {
            // Icons are 16 dp in compact rows and 24 dp otherwise.
            ConfirmationIcons(
                confirmationTypeId = command.confirmation.confirmationTypeId,
                videoIsRequired = command.isVideoRequired,
                iconSize = when {
                    isMultiRow -> 16.dp
                    else -> 24.dp
                }
            )
            // The time appears only when an estimate exists, and the weighted spacer pushes it to
            // the right end of the row.
            if (estimatedEndTime != null) {
                Spacer(Modifier.weight(1f))
                Text(
                    text = "≈" + estimatedEndTime.getFormattedTime(),
                    color = Color.White,
                    fontSize = if (isMultiRow) 16.sp else 24.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

// Formatted start time plus the estimated durations of all commands, or an empty string when the start can't be parsed.
private fun getEstimatedProcessEndTime(startAt: String, commands: List<ApiCommand>) =
    runCatching {
        // The same arithmetic as getEstimatedCommandEndTime over all commands, so the result
        // equals the last command card's time, formatted with its zone.
        val startAtTime = getMoscowTimeFromTimestamp(startAt)
        // The accumulator is nullable only to fit fold's type. Each step goes through addTime,
        // which returns the time unchanged when a duration is missing or unparseable.
        commands.indices.fold<Int, ZonedDateTime?>(
            initial = startAtTime
        ) { acc, i ->
            acc?.addTime(commands[i].template?.estimatedTime)
        }
    }.getOrNull()?.toFormattedStringWithTimeZone() ?: ""

/**
 * A null estimatedTime makes !! throw inside runCatching, so the receiver is returned. "02:15:30"
 * adds 2 hours 15 minutes, and the seconds are ignored.
 */
private fun ZonedDateTime.addTime(estimatedTime: String?) = runCatching {
    val time = LocalTime.parse(estimatedTime!!)
    plusHours(time.hour.toLong()).plusMinutes(time.minute.toLong())
}.getOrNull() ?: this

/**
 * An empty name falls back to the title_project string, the same fallback the toolbar uses.
 */
@Composable
private fun TitlePage(processTemplateName: String, modifier: Modifier = Modifier) {
    Text(
        text = processTemplateName.ifEmpty { stringResource(R.string.title_project) },
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 16.dp, end = 24.dp),
        fontSize = 30.sp,
        style = TextStyle(fontWeight = FontWeight.Light)
    )
}

@Preview(name = "Ver", showBackground = true, widthDp = 363, heightDp = 577)
@Composable
private fun Preview() {
    OdinnTheme {
    }
}
