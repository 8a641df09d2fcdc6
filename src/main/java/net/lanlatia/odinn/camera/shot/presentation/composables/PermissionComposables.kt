package net.lanlatia.odinn.camera.shot.presentation.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Shown while the camera and microphone permissions are not granted.
 */
val PermissionNotGrantedComposable: @Composable () -> Unit = {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text("Нужно разрешение на камеру и микрофон")
    }
}

/**
 * Shown when the permissions were denied for good and can only be given in the settings.
 */
val PermissionNotAvailableComposable: @Composable () -> Unit = {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text("Разрешение на камеру запрещено, включите его в настройках")
    }
}
