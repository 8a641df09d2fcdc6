/*
 * Groups photo editor callbacks, each a no-op by default, so callers supply only the handlers they
 * need.
 */
package net.lanlatia.odinn.camera.shot.presentation.composables

import android.graphics.Bitmap
import androidx.compose.runtime.Immutable
import ja.burhanrashid52.photoeditor.PhotoEditor

/**
 * Lets Compose treat instances as unchanging when deciding whether to skip recomposition.
 */
@Immutable
data class PhotoEditorActions(
    val registerView: (PhotoEditor) -> Unit = {},
    val setColor: () -> Unit = {},
    val setSize: () -> Unit = {},
    val save: () -> Unit = {},
    val saveV2: (Bitmap) -> Unit = {},
    val cancel: () -> Unit = {},
)
