/*
 * Immutable state a camera screen observes after taking a photo.
 */
package net.lanlatia.odinn.camera.shot.presentation.viewmodels

import android.net.Uri

data class CameraUIState(
    val captureUri :Uri? = null,
    val captureDone :Boolean = false,
)
