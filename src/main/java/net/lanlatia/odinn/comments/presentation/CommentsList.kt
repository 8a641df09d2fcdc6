/*
 * Renders a scrolling list of comments, each with its text, an optional creation time and an
 * optional attachment link. CommentList reads the server address from the default shared
 * preferences once and passes it to every CommentItem. CommentItem joins that address with the
 * attachment path to build a URL and opens it through a view intent when the label is tapped. A
 * divider separates consecutive items, and none follows the last one.
 */
package net.lanlatia.odinn.comments.presentation

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.preference.PreferenceManager
import net.lanlatia.odinn.commands.data.model.ApiComment
import net.lanlatia.odinn.common.utils.formatDateTime

@Composable
fun CommentList(
    comments: List<ApiComment>,
    modifier: Modifier
) {
    val context = LocalContext.current
    // Because remember has no keys, the preference is read only on the first composition, so a
    // changed address takes effect only when this composable re-enters composition. A null stored
    // value becomes an empty string.
    val baseUrl: String = remember {
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        sharedPrefs.getString("server_address", "") ?: ""
    }
    LazyColumn(
        modifier = modifier
    ) {
        // Keying by id keeps item state stable when comments are inserted or reordered; the ids
        // must be unique, or LazyColumn throws.
        itemsIndexed(
            comments,
            key = { _, item -> item.id }
        ) { i, comment ->
            Column {
                CommentItem(
                    comment = comment,
                    baseUrl = baseUrl
                )
                // With three comments, indices 0 and 1 get a divider and index 2 does not.
                if (i != comments.lastIndex) {
                    Divider(Modifier.fillMaxWidth(), thickness = 2.dp)
                }
            }
        }
    }
}

@Composable
fun CommentItem(
    comment: ApiComment,
    baseUrl: String
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = comment.text ?: "",
                modifier = Modifier
                    .weight(1f)
                    .padding(4.dp),
                style = MaterialTheme.typography.body1,
            )
            comment.createdAt?.let {
                Text(
                    text = formatDateTime(it),
                    modifier = Modifier.padding(4.dp),
                    style = MaterialTheme.typography.caption,
                    fontSize = 12.sp
                )
            }
        }
        comment.file?.let { file ->
            Text(
                text = "Вложение",
                modifier = Modifier
                    .padding(4.dp)
                    .clickable {
                        // Removing one trailing slash avoids a double slash: a base of "x/" or "x"
                        // with file url "f" both give "x/storage/f".
                        val intent =
                            Intent(Intent.ACTION_VIEW, Uri.parse("${baseUrl.removeSuffix("/")}/storage/${file.url}"))
                        context.startActivity(intent)
                    },
                color = MaterialTheme.colors.primaryVariant,
                fontSize = 13.sp
            )
        }
    }
}
