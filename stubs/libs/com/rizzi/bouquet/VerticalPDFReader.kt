// A stand-in for the Bouquet PDF viewer (com.rizzi.bouquet), which no registry serves: the pages
// are drawn with Android's PdfRenderer into a vertical list; a remote file is first downloaded into
// the cache directory.
package com.rizzi.bouquet

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

sealed class ResourceType {
    data class Local(val uri: Uri) : ResourceType()
    data class Remote(val url: String) : ResourceType()
}

class VerticalPdfReaderState(val resource: ResourceType, val isZoomEnable: Boolean) {
    var pages by mutableStateOf<List<ImageBitmap>>(emptyList())
        internal set
    var error by mutableStateOf<Throwable?>(null)
        internal set
    /**
     * Counts only rendered pages, so it stays 0 until the whole document has been drawn, unlike
     * Bouquet, which takes the count from the opened document.
     */
    val pdfPageCount: Int get() = pages.size
}

@Composable
fun rememberVerticalPdfReaderState(
    resource: ResourceType,
    isZoomEnable: Boolean = false,
): VerticalPdfReaderState = remember(resource) { VerticalPdfReaderState(resource, isZoomEnable) }

@Composable
fun VerticalPDFReader(state: VerticalPdfReaderState, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    BoxWithConstraints(modifier) {
        val width = constraints.maxWidth.takeIf { it in 1 until Int.MAX_VALUE } ?: 1080
        LaunchedEffect(state.resource, width) {
            runCatching { withContext(Dispatchers.IO) { renderPages(context, state.resource, width) } }
                .onSuccess { state.pages = it }
                .onFailure { state.error = it }
        }
        var scale by remember { mutableFloatStateOf(1f) }
        val zoom = if (state.isZoomEnable) {
            Modifier.pointerInput(Unit) {
                detectTransformGestures { _, _, factor, _ -> scale = (scale * factor).coerceIn(1f, 5f) }
            }
        } else Modifier
        LazyColumn(
            Modifier.fillMaxSize().then(zoom).graphicsLayer(scaleX = scale, scaleY = scale)
        ) {
            items(state.pages) { page ->
                Image(
                    bitmap = page,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )
            }
        }
    }
}

private fun renderPages(context: Context, resource: ResourceType, width: Int): List<ImageBitmap> {
    val descriptor = when (resource) {
        is ResourceType.Local -> context.contentResolver.openFileDescriptor(resource.uri, "r")
            ?: error("Cannot open ${resource.uri}")
        is ResourceType.Remote -> {
            val file = File(context.cacheDir, "bouquet-${resource.url.hashCode()}.pdf")
            URL(resource.url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        }
    }
    // Every page is rendered into a bitmap before any is shown, whereas Bouquet renders pages as
    // the list reaches them.
    return PdfRenderer(descriptor).use { renderer ->
        (0 until renderer.pageCount).map { index ->
            renderer.openPage(index).use { page ->
                val bitmap = Bitmap.createBitmap(
                    width, (width.toLong() * page.height / page.width.coerceAtLeast(1)).toInt().coerceAtLeast(1),
                    Bitmap.Config.ARGB_8888
                )
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                bitmap.asImageBitmap()
            }
        }
    }
}
