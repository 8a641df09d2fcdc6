/*
 * Holds the photo editor page's image Uri, which is null until one is set.
 */
package net.lanlatia.odinn.camera.shot.presentation.composables

import android.net.Uri

data class PhotoEditorPageState(
    val uri: Uri? = null,
)
