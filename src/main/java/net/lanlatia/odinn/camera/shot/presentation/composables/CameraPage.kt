/*
 * Compose screens for taking a photo from a live camera preview. CameraPage gets a Hilt-provided
 * CameraViewModel, sets its target id, draws CameraView and watches uiState.captureUri. Once a
 * capture produces a Uri, it navigates to the photo editor with that Uri, the source and leafUuid.
 * CameraView hosts a PreviewView whose factory prepares capture and then binds the camera preview
 * to the current lifecycle owner. The preview is unbound when CameraPage leaves composition.
 */
package net.lanlatia.odinn.camera.shot.presentation.composables

import android.net.Uri
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import java.util.UUID
import net.lanlatia.odinn.R
import net.lanlatia.odinn.camera.shot.presentation.viewmodels.CameraViewModel
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.theme.OdinnTheme
import net.lanlatia.odinn.common.presentation.theme.size_actionbar_single
import net.lanlatia.odinn.destinations.PhotoEditPageDestination
import timber.log.Timber

@Destination
@Composable
fun CodeScannerPage(navigator: DestinationsNavigator) {
    // Only obtains the view model; nothing is drawn and the navigator is not used.
    val vm = hiltViewModel<CameraViewModel>()

}

@Destination
@Composable
fun CameraPage(navigator: DestinationsNavigator,
               uuidCmd: UUID?,
               leafUuid: UUID?,
               source: String) {
    val vm = hiltViewModel<CameraViewModel>()
    // uuidCmd takes priority and leafUuid is the fallback, so the view model gets null only when
    // both are null. The assignment repeats on every recomposition.
    vm.uuidCmd = uuidCmd ?: leafUuid
    val onCancel: () -> Unit = {
        navigator.popBackStack()
    }
    val launchEditor = { imageUri: Uri ->
        navigator.navigate(PhotoEditPageDestination(
            imageUri,
            source,
            leafUuid
        ))
    }
    // Keyed on vm, so disposal runs when the page leaves composition or the view model instance
    // changes. This releases the preview bound in CameraView's factory.
    DisposableEffect(vm) {
        onDispose {
            Timber.tag("CameraPage").d("Hi")
            vm.cameraService.unbindPreview()
        }
    }

    val uiState by vm.uiState.collectAsState()
    // The bound captureAction is the take-photo handler, so a button press goes straight to the
    // view model.
    CameraView(vm::captureAction, onCancel, vm)

    // Re-runs only when captureUri changes, so recomposing with the same Uri does not navigate
    // twice. A null Uri does nothing.
    LaunchedEffect(uiState.captureUri) {
        uiState.captureUri?.let { launchEditor(it) }
    }
}

@Composable
fun CameraView(takePhoto: () -> Unit = {},
               onCancel: () -> Unit = {},
               vm: CameraViewModel = viewModel()) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current

    Box (
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter,
    ){
        // The factory runs once per view instance, so prepareCapture and bindPreview are not
        // repeated on recomposition. The empty update block means state changes never touch the
        // view.
        AndroidView(
            factory = { ctx ->
                PreviewView(context).apply {
                    this.scaleType = scaleType
                    this.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    this.implementationMode = PreviewView.ImplementationMode.COMPATIBLE
                    // Capture is prepared before the preview is bound.
                    vm.prepareCapture()
                    vm.cameraService.bindPreview(lifecycleOwner, this, false)
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { }
        )
        Column {
            Row (
                modifier = Modifier
                    .requiredHeight(size_actionbar_single)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Bottom
            ){
                // Both buttons share this modifier, and weight 1f splits the row width evenly
                // between them.
                val buttonMod = Modifier
                    .fillMaxHeight()
                    .weight(1f)
            ActionButton(
                modifier = buttonMod,
                R.string.button_photo_take,
                onClick = takePhoto
            )
            ActionButton(
                modifier = buttonMod,
                R.string.button_cancel,
                onClick = { onCancel() }
            )
            }
        }
    }
}

@Composable
@Preview
fun CameraViewPreview() {
    // Uses CameraView's defaults: no-op callbacks and a view model from viewModel().
    OdinnTheme {
        Column {
            CameraView()
        }
    }
}
