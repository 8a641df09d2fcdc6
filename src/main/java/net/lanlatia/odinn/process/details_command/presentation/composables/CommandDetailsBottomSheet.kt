/*
 * Shows a modal bottom sheet on the command details screen that holds either the command's journal
 * or its comments, depending on the sheet type. The entry composable reads the command from state
 * and passes its logs and creation time to the journal section, or its comments to the comments
 * section. Each section is a lazy list with a scrolling header and dividers only between entries.
 * getJournal builds the journal rows, and comment attachments are loaded from the server address
 * stored in default shared preferences.
 */
package net.lanlatia.odinn.process.details_command.presentation.composables

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.preference.PreferenceManager
import coil.compose.rememberAsyncImagePainter
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common_commands.presentation.ui.getStatusColor
import net.lanlatia.odinn.process.common.data.model.ApiCommandLog
import net.lanlatia.odinn.process.common.data.model.ApiComment
import net.lanlatia.odinn.process.common.domain.model.ProcessStatus
import net.lanlatia.odinn.process.common.domain.model.getProcessStatus
import net.lanlatia.odinn.process.details_command.presentation.CommandDetailsActions
import net.lanlatia.odinn.process.details_command.presentation.CommandDetailsState
import net.lanlatia.odinn.process.details_command.presentation.formattedTimeRelative

@Composable
internal fun CommandDetailsBottomSheet(
    actions: CommandDetailsActions,
    state: CommandDetailsState,
    isOpen: Boolean,
    type: CommandDetailsBottomSheetType,
) {
    // skipPartiallyExpanded makes the sheet open straight to full height with no half-expanded
    // stop; the state is remembered even while the sheet is closed.
    val bottomSheetModel = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )
    // The sheet is in the composition only while isOpen is true; a swipe or outside tap calls
    // actions.dismissBottomSheet, and the sheet stays until the caller sets isOpen to false.
    if (isOpen) {
        ModalBottomSheet(
            onDismissRequest = actions.dismissBottomSheet,
            sheetState = bottomSheetModel,
        ) {
            // Any type other than JOURNAL or COMMENTS leaves the opened sheet with no content.
            when (type) {
                // With a null command, the journal gets an empty log list and an empty createdAt,
                // so only its "created" row appears.
                CommandDetailsBottomSheetType.JOURNAL -> CommandDetailsJournalSection(
                    state.command?.logs.orEmpty(),
                    state.command?.createdAt.orEmpty(),
                )

                CommandDetailsBottomSheetType.COMMENTS -> CommandDetailsCommentsSection(
                    state.command?.comments.orEmpty(),
                )

                else -> Unit
            }
        }
    }
}

@Composable
private fun CommandDetailsCommentsSection(
    comments: List<ApiComment>,
    modifier: Modifier = Modifier
) {
    // remember has no keys, so the preference is read once while this section stays composed and
    // later edits to server_address are not seen; a missing key yields an empty string.
    val baseUrl = LocalContext.current.let {
        remember {
            PreferenceManager.getDefaultSharedPreferences(it).getString("server_address", "").orEmpty()
        }
    }

    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
    ) {
        // The header is a lazy item itself, so it scrolls away with the entries instead of staying
        // pinned.
        item {
            Text(
                text = stringResource(R.string.comments),
                style = MaterialTheme.typography.labelLarge,
            )
            Spacer(modifier = Modifier.height(25.dp))
            Divider(thickness = 1.dp)
        }

        // Lazy list keys must be unique, so every comment id in the list must differ.
        itemsIndexed(
            items = comments,
            key = { _, comment -> comment.id }) { index, item ->
            CommentItem(comment = item, baseUrl = baseUrl)
            // Dividers go only between entries: with three comments, indices 0 and 1 get one, and
            // index 2 (lastIndex) does not.
            if (index < comments.lastIndex) Divider(thickness = 1.dp)
        }
    }
}

@Composable
private fun CommentItem(comment: ApiComment, baseUrl: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .padding(vertical = 8.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The avatar and its 8dp gap appear only when a photo URL exists; otherwise the name
            // line starts at the left edge.
            comment.author.profilePhotoUrl?.let { photoUrl ->
                val painter: Painter =
                    rememberAsyncImagePainter(model = photoUrl)
                Image(
                    painter = painter,
                    contentDescription = "User avatar",
                    modifier = Modifier
                        .size(size = 16.dp)
                        .clip(shape = CircleShape),
                    contentScale = ContentScale.Fit
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
            Text(comment.author.name + " · " + formattedTimeRelative(comment.createdAt))
        }
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = comment.text,
            fontSize = 16.sp,
            modifier = Modifier.fillMaxWidth(),
        )
        comment.fileId?.let {
            Spacer(modifier = Modifier.height(10.dp))
            // removeSuffix drops one trailing slash, so an address ending in "/" with fileId 42
            // still gives "<address>/storage/42" without a double slash.
            val painter: Painter = rememberAsyncImagePainter(model = Uri.parse("${baseUrl.removeSuffix("/")}/storage/$it"))
            Image(
                painter = painter,
                contentDescription = "User avatar",
                modifier = Modifier
                    .size(size = 10.dp),
                contentScale = ContentScale.Fit
            )
        }
    }
}

@Composable
private fun CommandDetailsJournalSection(
    logs: List<ApiCommandLog>,
    createdAt: String,
    modifier: Modifier = Modifier
) {
    // The journal list is rebuilt on every recomposition because it is not remembered.
    val journal = getJournal(createdAt, logs)
    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
    ) {
        // Header for the Journal section
        item {
            Text(
                text = stringResource(R.string.journal),
                style = MaterialTheme.typography.labelLarge,
            )
            Spacer(modifier = Modifier.height(25.dp))
            Divider(thickness = 1.dp)
        }

        // List of journal entries
        itemsIndexed(
            items = journal,
            key = { _, log -> log.id }) { index, journalItem ->
            journalItem.status?.let { StatusChip(commandStatus = it) }
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = journalItem.text,
                fontSize = 16.sp,
                modifier = Modifier.fillMaxWidth()
            )
            if (index < journal.lastIndex) Divider(thickness = 1.dp)
        }
    }
}

/**
 * Draws the status title from its string resource in white on the status colour, with 4dp rounded
 * corners, on one line cut with an ellipsis.
 */
@Composable
private fun StatusChip(
    commandStatus: ProcessStatus,
    modifier: Modifier = Modifier
) {
    val statusTxt = stringResource(commandStatus.titleResId)
    val statusColor = commandStatus.getStatusColor()
    androidx.compose.material.Text(
        text = statusTxt,
        color = Color.White,
        fontSize = 12.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        modifier = modifier
            .background(statusColor, shape = RoundedCornerShape(4.dp))
            .padding(horizontal = 3.dp, vertical = 1.dp)
    )
}

/**
 * Needs to be composable because stringResource reads resources from the composition. The result
 * starts with a "created · relative time" row with id "0", then one row per log in list order.
 * Each log row shows "user name · relative time" when a user is present and only the relative time
 * otherwise, with orEmpty turning a null time into an empty string. For example, two logs give
 * three rows.
 */
@Composable
private fun getJournal(
    createdAt: String,
    logs: List<ApiCommandLog>,
) = mutableListOf<JournalLog>().also {
    it.add(
        JournalLog(
            "0",
            "${stringResource(R.string.status_created)} · ${formattedTimeRelative(createdAt)}",
            null
        )
    )
    // Each log is appended to the list in order, and its raw status is converted through
    // getProcessStatus.
    logs.map { map ->
        it.add(
            JournalLog(
                id = map.id,
                text = if (map.user != null) "${map.user.name} · ${
                    formattedTimeRelative(map.createdAt)
                }" else formattedTimeRelative(map.createdAt).orEmpty(),
                status = getProcessStatus(map.status)
            )
        )
    }
}
