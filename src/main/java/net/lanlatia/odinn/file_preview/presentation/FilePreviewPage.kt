/*
 * Shows a full-screen preview of one file picked from a list passed in through navigation
 * arguments, choosing a PDF reader, a video player, an image view or an unsupported-type message
 * by the file's MIME type. FilePreviewPage wires back navigation, FilePreviewLayout picks the file
 * at startIndex and adds a toolbar, and FilePreviewContent dispatches on the type. Video playback
 * queues every video from the list in one ExoPlayer, seeks on helmet encoder events and pops the
 * back stack when autoplay finishes the last clip. PDF display waits for the view model to
 * download the file and report a URI.
 */
package net.lanlatia.odinn.file_preview.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import coil.compose.rememberAsyncImagePainter
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.rizzi.bouquet.ResourceType
import com.rizzi.bouquet.VerticalPDFReader
import com.rizzi.bouquet.rememberVerticalPdfReaderState
import net.lanlatia.odinn.commands.presentation.entities.CommandFileUi
import net.lanlatia.odinn.commands.presentation.entities.FilePreviewPageArgs
import net.lanlatia.odinn.common.presentation.composables.NavigationIcon
import net.lanlatia.odinn.common.presentation.composables.Toolbar
import net.lanlatia.odinn.common.presentation.ui.FileMimeType
import net.lanlatia.odinn.common.presentation.ui.isVideo
import net.lanlatia.odinn.file_preview.di.rememberHelmetController
import net.lanlatia.odinn.helmet.serial.HelmetController

@Destination
@Composable
fun FilePreviewPage(
    args: FilePreviewPageArgs,
    navigator: DestinationsNavigator,
) {
    val actions = FilePreviewActions(
        onBackClicked = { navigator.popBackStack() },
    )
    // The navigator is passed on as well so the end of autoplay can leave the screen the same way
    // the back button does.
    FilePreviewLayout(args.files, args.startIndex, args.isAutoplay, actions, navigator)
}

@Composable
private fun FilePreviewLayout(
    files: List<CommandFileUi>,
    startIndex: Int,
    isAutoplay: Boolean,
    actions: FilePreviewActions,
    navigator: DestinationsNavigator
) {
    // startIndex must be a valid index into files, so an empty list or an out-of-range index
    // throws here.
    val currentFile = files[startIndex]

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Toolbar(
            navigationIcon = NavigationIcon.Back,
            onNavigationIconClick = actions.onBackClicked,
            title = currentFile.fileUrl,
        )
        // Weight 1 gives the content all the height left under the toolbar.
        FilePreviewContent(
            file = currentFile,
            allFiles = files,
            startIndex = startIndex,
            isAutoplay = isAutoplay,
            onPlaybackEnd = { navigator.popBackStack() },
            modifier = Modifier.weight(1f)
        )
    }
}

@Composable
private fun FilePreviewContent(
    modifier: Modifier = Modifier,
    file: CommandFileUi,
    allFiles: List<CommandFileUi>? = null,
    startIndex: Int = 0,
    isAutoplay: Boolean = false,
    onPlaybackEnd: () -> Unit = {},
) {
    // Types not named in any branch fall into the else branch and show nothing.
    when (file.mimeType) {
        FileMimeType.PDF -> PdfContent(modifier, file)
        in setOf(
            FileMimeType.VIDEO_MP4,
            FileMimeType.VIDEO_MPEG,
            FileMimeType.VIDEO_QUICKTIME
        ) -> {
            // Example: allFiles = [pdf, video A, image, video B] with file = video B gives
            // videoFiles = [A, B] and a start position of 1; with no list, only the current file
            // is queued.
            val videoFiles = remember(allFiles) {
                allFiles?.filter { it.mimeType.isVideo() } ?: listOf(file)
            }
            // startIndex points into allFiles; the player needs the position within the video list
            val videoStartIndex = videoFiles.indexOf(file).coerceAtLeast(0)
            // indexOf returns -1 when the file is not found, and the coercion then starts playback
            // at the first video.
            VideoContent(videoFiles, videoStartIndex, isAutoplay, onPlaybackEnd)
        }
        in setOf(
            FileMimeType.IMAGE_JPEG,
            FileMimeType.IMAGE_PNG,
            FileMimeType.IMAGE_TIFF,
            FileMimeType.IMAGE_GIF
        ) -> ImageContent(file)
        FileMimeType.UNKNOWN -> Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) { Text("Неподдерживаемый тип файла") }
        else -> {}
    }
}

@Composable
private fun VideoContent(
    videoFiles: List<CommandFileUi>,
    startIndex: Int,
    isAutoplay: Boolean,
    onPlaybackEnd: () -> Unit
) {
    val context = LocalContext.current
    // Because remember has no keys, the player is built once, so later changes to videoFiles or
    // startIndex do not reach it. C.TIME_UNSET starts the chosen item at its default position, and
    // playWhenReady starts playback whatever isAutoplay is; isAutoplay only controls leaving the
    // screen.
    val exoPlayer = remember {
        ExoPlayer.Builder(context).build().apply {
            val mediaItems = videoFiles.map { MediaItem.fromUri(it.fileUrl) }
            setMediaItems(mediaItems, startIndex, C.TIME_UNSET)
            repeatMode = Player.REPEAT_MODE_OFF
            playWhenReady = true
            prepare()
        }
    }
    
    val helmetController = rememberHelmetController()
    // collectAsState with no initial value reads a StateFlow, and the effect below restarts only
    // when the collected value changes, so an equal repeated event does not trigger another seek.
    val event by helmetController.helmetEventBus.collectAsState()
    
    LaunchedEffect(event) {
        when (event) {
            is HelmetController.Companion.EncoderPlus -> {
                // Seek forward 1 second
                val currentPos = exoPlayer.currentPosition
                exoPlayer.seekTo(currentPos + 1000)
            }
            is HelmetController.Companion.EncoderMinus -> {
                // Seek backward 1 second
                val currentPos = exoPlayer.currentPosition
                // Example: at 400 ms, 400 - 1000 = -600 is clamped to 0, so playback restarts the
                // clip.
                exoPlayer.seekTo((currentPos - 1000).coerceAtLeast(0))
            }
            else -> {}
        }
    }

    DisposableEffect(exoPlayer) {
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_ENDED) {
                    // With repeat off, STATE_ENDED comes once the queue runs out. Example: with
                    // three videos, ending on index 2 with autoplay on calls onPlaybackEnd, which
                    // pops the screen.
                    if (exoPlayer.currentMediaItemIndex == videoFiles.lastIndex && isAutoplay) {
                        onPlaybackEnd()
                    }
                }
            }
        }
        exoPlayer.addListener(listener)
        // Leaving the composition removes the listener and releases the player, so the remembered
        // instance cannot be reused afterwards.
        onDispose {
            exoPlayer.removeListener(listener)
            exoPlayer.release()
        }
    }

    // The factory runs once and binds the view to the shared player; the next and previous buttons
    // move through the queued videos.
    AndroidView(
        factory = { ctx ->
            PlayerView(ctx).apply {
                player = exoPlayer
                useController = true
                setShowNextButton(true)
                setShowPreviousButton(true)
            }
        },
        modifier = Modifier.fillMaxSize()
    )
}

@Composable
private fun PdfContent(
    modifier: Modifier,
    file: CommandFileUi,
    viewModel: FilePreviewViewModel = hiltViewModel()
) {
    val state by viewModel.stateFlow.collectAsState()
    val fileUri by viewModel.fileUri.collectAsState()
    // The reader loads from the remote URL itself, so the downloaded fileUri only decides whether
    // the reader is shown.
    val pdfState = rememberVerticalPdfReaderState(
        resource = ResourceType.Remote(file.fileUrl),
        isZoomEnable = true
    )

    // The download is skipped when the view model already holds a URI, and the effect runs again
    // only if the URL changes.
    LaunchedEffect(file.fileUrl) {
        if (fileUri == null) {
            viewModel.downloadFile(file.fileUrl)
        }
    }

    when {
        // Loading takes precedence over everything else, and the error text appears whenever
        // loading has stopped without a URI.
        state.isLoading -> {
            Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }

        fileUri != null -> {
            VerticalPDFReader(
                state = pdfState,
                modifier = Modifier.fillMaxSize()
            )
        }
        else -> {
            Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    text = "Ошибка загрузки PDF",
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

@Composable
fun ImageContent(file: CommandFileUi) {
    // Coil loads the image from the URL in the background, and Fit scales it to fit the screen
    // without changing its aspect ratio.
    Image(
        painter = rememberAsyncImagePainter(file.fileUrl),
        contentDescription = "Image content",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Fit
    )
}
