/*
 * Compose building blocks for the active-command info screen: a clickable placeholder when there
 * is no command, a time bar, text blocks for the task and the command, and an object area.
 * InfoTimeBar lays out up to three TimeBarItem cells showing the norm, the timer and the queue
 * size. InfoCommandObjectArea reads ActiveCommandInfoState and shows either a locomotive bar or a
 * work-object bar. It gives the locomotive priority and builds the section label through
 * formatSection. The last two functions are IDE previews for the placeholder and the time bar.
 */
package net.lanlatia.odinn.commands.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import net.lanlatia.odinn.R
import net.lanlatia.odinn.commands.data.model.ApiLegacyCommand
import net.lanlatia.odinn.common.presentation.composables.withAsterisk
import net.lanlatia.odinn.common.presentation.theme.OdinnTheme
import net.lanlatia.odinn.common.presentation.theme.button_padding
import net.lanlatia.odinn.common.presentation.theme.White024
import net.lanlatia.odinn.settings.presentation.entities.EntityNamesHolderUi

/**
 * Fills all the space it is given and makes that whole area clickable, with the label centred.
 * onClick defaults to a no-op, so the placeholder can be shown without any handler.
 */
@Composable
fun NoCommandInfo(
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .clickable { onClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.label_command_nocommand),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h1
        )
    }
}

/**
 * The strings are compared exactly with "00:00:00". A norm equal to that string counts as no norm,
 * and a timer equal to it is drawn in red. A value such as "0:00:00" would not match either check.
 */
@Composable
fun InfoTimeBar(
    norm: String = "00:00:00",
    normVisible: Boolean = true,
    timer: String = "00:00:00",
    commandsLeft: Int = 0,
    hasNewCommands: Boolean = false,
    onClickAppointed: () -> Unit,
    appointedFocusRequester: FocusRequester? = null,
) {
    Row(
        modifier = Modifier
            .background(White024)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // When the norm cell is hidden, SpaceBetween spreads the remaining two cells across the
        // row.
        if (normVisible)
            TimeBarItem(
                caption = stringResource(R.string.label_command_normtime),
                value = norm
            )
        // The caption is chosen from the norm value even when normVisible is false. A zero norm
        // shows spent time, and any other norm shows remaining time.
        TimeBarItem(
            caption = if (norm == "00:00:00") stringResource(R.string.label_command_spenttime) else stringResource(
                R.string.label_command_remainingtime
            ),
            value = timer,
            redable = timer == "00:00:00"
        )

        // The click handler goes on first and the focus requester is chained after it, so one
        // modifier makes the queue cell both clickable and focusable. Without a requester, the
        // cell is only clickable.
        val modifier = Modifier.clickable { onClickAppointed() }
        val appointedModifier = if (appointedFocusRequester != null)
            modifier.focusRequester(appointedFocusRequester) ?: modifier
        else
            modifier
        // The queue count is never drawn in red. hasNewCommands only adds the asterisk to the
        // number.
        TimeBarItem(
            appointedModifier,
            caption = stringResource(R.string.label_command_queuesize),
            value = commandsLeft.toString(),
            redable = false,
            withAsterisk = hasNewCommands
        )
    }
}

/**
 * Shows the value above its caption, centred in one column. Padding is added after the caller's
 * modifier, so a clickable modifier from the caller covers the padded area too.
 */
@Composable
fun TimeBarItem(
    modifier: Modifier = Modifier,
    caption: String,
    value: String = "00:00:00",
    redable: Boolean = false,
    withAsterisk: Boolean = false
) {
    Row(
        modifier = modifier.padding(button_padding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The red colour overrides the theme's primary colour only when redable is true.
            Text(
                text = value.withAsterisk(withAsterisk),
                color = if (redable) Color.Red else MaterialTheme.colors.primary,
                style = MaterialTheme.typography.h5
            )
            Text(
                text = caption,
                style = MaterialTheme.typography.caption
            )
        }

    }
}

/**
 * The work caption appears only above a non-empty title. The title Text itself is always composed,
 * with an empty string when taskTitle is null. The description is skipped when it is null or
 * empty.
 */
@Composable
fun InfoTaskBar(
    entityNamesHolderUi: EntityNamesHolderUi,
    taskTitle: String?,
    taskDescription: String?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (taskTitle.isNullOrEmpty().not())
            Text(
                text = entityNamesHolderUi.work.full,
                style = MaterialTheme.typography.caption
            )
        Text(
            text = taskTitle ?: "",
            style = MaterialTheme.typography.h5
        )
        if (taskDescription.isNullOrEmpty().not())
            Text(
                text = taskDescription ?: "",
                style = MaterialTheme.typography.body2
            )
    }
}

/**
 * Each caption, description and author line is shown only when its string is non-empty, while the
 * title is always composed. The author line gets a 6dp spacer above and below it.
 */
@Composable
fun InfoCommandBar(
    entityNamesHolderUi: EntityNamesHolderUi,
    commandTitle: String,
    commandDescription: String,
    authorName: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (commandTitle.isNotEmpty())
            Text(
                text = entityNamesHolderUi.command.full,
                style = MaterialTheme.typography.caption
            )
        Text(
            text = commandTitle,
            style = MaterialTheme.typography.h3
        )
        if (commandDescription.isNotEmpty())
            Text(
                text = commandDescription,
                style = MaterialTheme.typography.body1
            )
        if (authorName.isNotEmpty()) {
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = "Автор: $authorName",
                style = MaterialTheme.typography.caption
            )
            Spacer(modifier = Modifier.height(6.dp))

        }
    }
}

@Composable
fun InfoCommandObjectLocoBar(
    locoSeries: String,
    locoNumber: Int,
    section: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "Локомотив",
                style = MaterialTheme.typography.caption
            )
            // The number is left-padded to four digits, so 42 becomes "0042" and 12345 stays
            // "12345".
            Text(
                text = locoSeries + " №" + locoNumber.toString().padStart(4, '0'),
                style = MaterialTheme.typography.body2
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "Секция",
                style = MaterialTheme.typography.caption
            )
            Text(
                text = section,
                style = MaterialTheme.typography.body2
            )
        }
    }
}

/**
 * Each WorkObject becomes a column showing linkedTo, then type, then name. Columns are 30dp apart
 * in a row that scrolls sideways when they overflow the width.
 */
@Composable
fun InfoCommandObjectBar(
    objects: List<WorkObject>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(30.dp),
        verticalAlignment = Alignment.Top
    ) {
        objects.forEach { obj ->
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = obj.linkedTo,
                    style = MaterialTheme.typography.subtitle1
                )
                Text(
                    text = obj.type,
                    style = MaterialTheme.typography.caption
                )
                Text(
                    text = obj.name,
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}

@Composable
fun InfoCommandObjectArea(
    state: ActiveCommandInfoState
) {
    // Nothing is drawn unless both the current command and its legacy data are present. A
    // locomotive takes priority over a work object, and if the project has neither, the area stays
    // empty.
    if (state.cmd != null && state.legacyCmd != null) {
        val loco = state.legacyCmd.project.loco
        val wo = state.legacyCmd.project.workObject

        if (loco != null)
            InfoCommandObjectLocoBar(
                locoSeries = loco.series.name,
                locoNumber = loco.number ?: 0,
                section = formatSection(state.legacyCmd)
            )
        else if (wo != null) {
            state.legacyCmd.nameDynamic
            // Wraps the single work object in a one-element list. Null names become empty strings.
            // linkedTo joins the process entity name and the project template name with " - ".
            InfoCommandObjectBar(
                listOf(
                    WorkObject(
                        name = wo.name ?: "",
                        type = wo.template.name ?: "",
                        linkedTo = "${state.entityNamesHolderUi.process.full} - ${state.legacyCmd.project.template.name}"
                    )
                )
            )
        }
    }
}

// Picks the first section the task template has (А, Б, В, otherwise Г) and formats its loco number
private fun formatSection(legacyCmd: ApiLegacyCommand): String {
    // The first flag that is exactly true wins, so null and false fall through alike. If no flag
    // is true, "Г" is used even when the template does not declare that section.
    val sectionName =
        if (legacyCmd.task.template.hasSectionA == true) "А"
        else if (legacyCmd.task.template.hasSectionB == true) "Б"
        else if (legacyCmd.task.template.hasSectionC == true) "В"
        else "Г"
    // sectionName is always one of the four letters above, so the else branch is only there to
    // make the when exhaustive. A missing locomotive or section number yields 0.
    val sectionNumber: Int = when (sectionName) {
        "А" -> legacyCmd.project.loco?.sectionANumber ?: 0
        "Б" -> legacyCmd.project.loco?.sectionBNumber ?: 0
        "В" -> legacyCmd.project.loco?.sectionCNumber ?: 0
        "Г" -> legacyCmd.project.loco?.sectionDNumber ?: 0
        else -> 0
    }

    // Pads to eight digits. For example, section Б with number 1234 gives "№00001234 (Б)", and a
    // missing number gives "№00000000 (А)" when section А is set.
    return "№" + sectionNumber.toString().padStart(8, '0') + " (${sectionName})"
}

@Preview(name = "Custom")
@Composable
fun NoCommandInfoPreview() {
    // Wrapped in OdinnTheme so the preview picks up the app's typography and colours.
    OdinnTheme {
        NoCommandInfo()
    }
}

@Preview(name = "Custom")
@Composable
fun InfoTimeBarPreview() {
    // Not wrapped in OdinnTheme, so this preview renders with the default MaterialTheme values and
    // the other parameter defaults.
    InfoTimeBar(onClickAppointed = {})
}
