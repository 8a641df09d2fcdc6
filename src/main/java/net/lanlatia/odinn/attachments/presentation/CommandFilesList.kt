/*
 * Shows a command's attached files as a focusable list, reading them from a view model's state
 * flow and routing each tap by MIME type: MP4 items open in the in-app player destination, and
 * every other item is handed to an outside viewer through a content URI. CommandFileListPage wires
 * back handling and the tap action, then shows either CommandFilesList with a back button or the
 * NoFiles message, depending on whether the list is empty. CommandFilesList requests focus on its
 * column once, so key and D-pad input start inside the list.
 */
package net.lanlatia.odinn.attachments.presentation

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import java.io.File
import net.lanlatia.odinn.R
import net.lanlatia.odinn.attachments.domain.models.FileListItem
import net.lanlatia.odinn.attachments.viewmodels.CommandFileListViewModel
import net.lanlatia.odinn.commands.presentation.Separator
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.theme.OdinnTheme
import net.lanlatia.odinn.common.presentation.theme.outer_padding
import net.lanlatia.odinn.destinations.PlayerScreenDestination

@Destination
@Composable
fun CommandFileListPage(
    navigator: DestinationsNavigator
) {
    val context = LocalContext.current
    val vm: CommandFileListViewModel = hiltViewModel()

    // Remembering the lambda keyed on navigator keeps BackHandler from getting a new callback on
    // every recomposition. The lambda is rebuilt only when navigator changes.
    val onBack: () -> Unit = remember(navigator) { { navigator.popBackStack() } }
    // Enabled is fixed to true, so system back is always caught here and pops this destination.
    BackHandler(true, onBack)

    val actions = CommandFileListPageActions(
        onFileTap = { item ->
            if (item.mime == "video/mp4") {
                // For MP4 the url goes to the player unchanged and is never resolved to a local
                // file.
                navigator.navigate(PlayerScreenDestination(item.url))
            } else {

                // Other types treat url as a path under the app's external files directory, so
                // "docs/a.pdf" becomes <externalFilesDir>/docs/a.pdf.
                val file = File(context.getExternalFilesDir(null), item.url)

                val intent = Intent(Intent.ACTION_VIEW)
                // The authority must match a FileProvider declared for the app. getUriForFile
                // throws IllegalArgumentException when the file lies outside that provider's
                // configured paths.
                val uri = FileProvider.getUriForFile(
                    context,
                    "net.lanlatia.odinn.provider",
                    file
                )
                intent.setDataAndType(uri, item.mime)
                // Assigning flags replaces any flags already set, so the URI grants have to be
                // added afterwards with addFlags.
                intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Wrapping the intent in a chooser lets the user pick a viewer for each file.
                context.startActivity(Intent.createChooser(intent, ""))
            }
        }

    )

    // The page recomposes each time the view model's fileList emits a new list.
    val fileList by vm.fileList.collectAsState()

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colors.background
    ) {
        // An empty list shows only NoFiles, with no back button, so the BackHandler above is the
        // only way out.
        if (fileList.isNotEmpty()) {
            Column(
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                CommandFilesList(fileList, actions)
                ActionButton(
                    modifier = Modifier
                        .fillMaxWidth(),
                    caption = R.string.button_back,
                    onClick = remember(navigator) { { navigator.popBackStack() } }
                )
            }
        } else {
            NoFiles()
        }
    }
}


@Composable
fun CommandFilesList(fileList: List<FileListItem>, actions: CommandFileListPageActions) {
    // Without keys, the same FocusRequester is kept for as long as this composable stays in
    // composition.
    val fr = remember() {
        FocusRequester()
    }
    // Keyed on fr, this runs once after the first composition. By then the focusRequester modifier
    // below is attached, so the request can reach the column.
    LaunchedEffect(fr) {
        fr.requestFocus()
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .focusRequester(fr)
            .padding(outer_padding)
    ) {
        // Each row keeps its click lambda keyed on actions and item, so the lambda is rebuilt only
        // when one of them changes.
        fileList.forEachIndexed { index, item ->
            val onClick = remember(actions, item) { { actions.onFileTap(item) } }
            Column(
                modifier = Modifier
                    .padding(top = outer_padding * 2)
                    .fillMaxWidth()
                    .focusable(true)
                    .clickable(onClick = onClick),

                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The caption groups MIME types into categories: JPEG, PNG, GIF and TIFF are
                // images, PDF is a document, and QuickTime, MP4 and MPEG are videos. Any other
                // value, including an empty one, gets the unknown label.
                Text(
                    text = stringResource(
                        when (item.mime) {
                            "image/jpeg" -> R.string.label_mime_image
                            "image/png" -> R.string.label_mime_image
                            "image/gif" -> R.string.label_mime_image
                            "image/tiff" -> R.string.label_mime_image
                            "application/pdf" -> R.string.label_mime_document
                            "video/quicktime" -> R.string.label_mime_video
                            "video/mp4" -> R.string.label_mime_video
                            "video/mpeg" -> R.string.label_mime_video
                            else -> R.string.label_mime_unknown
                        }
                    ),
                    style = MaterialTheme.typography.caption
                )

                Text(
                    text = item.title,
                    style = MaterialTheme.typography.h5
                )
                Separator()
            }
        }
    }
}

@Composable
fun ShowImage() {

}

@Composable
fun ShowVideo() {

}


@Composable
fun NoFiles() {
    // The column fills the screen and centers the message both vertically and horizontally.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.label_command_nofiles),
            style = MaterialTheme.typography.h5,
            textAlign = TextAlign.Center,
        )

    }

}

@Preview(showBackground = false)
@Composable
fun CommandFileListPreview() {
    val actions = CommandFileListPageActions(
        onFileTap = { item: FileListItem -> }
    )
    OdinnTheme {
        // Two sample items and a no-op tap action render the populated list without needing a view
        // model.
        CommandFilesList(listOf(FileListItem("Файл раз", ""), FileListItem("Файл два", "")), actions)
    }
}

/**
 * Previews the empty state on a 1080p TV device.
 */
@Preview(device = Devices.TV_1080p, showBackground = true)
@Composable
fun CommandFileListEmptyPreview() {
    OdinnTheme {
        NoFiles()
    }
}
