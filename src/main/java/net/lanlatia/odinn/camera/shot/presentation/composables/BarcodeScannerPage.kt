/*
 * Shows a full-screen camera preview for scanning barcodes, but only once camera and audio
 * permissions are granted, with a cancel button drawn over it. BarcodeScannerPage gates the
 * content on permissions and gives CameraPreview two callbacks: back pops the stack, and a scanned
 * code goes back to the caller through resultBackNavigator. CameraPreview builds the PreviewView,
 * calls prepareCapture on the view model, then starts the camera service bound to the current
 * lifecycle owner and forwards each barcode to the result callback.
 */
package net.lanlatia.odinn.camera.shot.presentation.composables

import android.Manifest
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionsRequired
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import net.lanlatia.odinn.R
import net.lanlatia.odinn.camera.shot.presentation.viewmodels.CameraViewModel
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.theme.size_actionbar_single
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

@Destination
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun BarcodeScannerPage(
    navigator: DestinationsNavigator,
    resultBackNavigator: ResultBackNavigator<String>,
    confirmationUUID: UUID?
) {
    val viewModel = hiltViewModel<CameraViewModel>()
    // Both CAMERA and RECORD_AUDIO must be granted before the preview is shown.
    val permissionsState = rememberMultiplePermissionsState(
        permissions = listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
        )
    )

    // Until both permissions are granted, PermissionNotGrantedComposable or
    // PermissionNotAvailableComposable is shown instead of the camera.
    PermissionsRequired(
        multiplePermissionsState = permissionsState,
        permissionsNotGrantedContent = PermissionNotGrantedComposable,
        permissionsNotAvailableContent = PermissionNotAvailableComposable,
    ) {
        // The result string is the confirmation UUID text, a "|", then the code. With a null UUID
        // it starts with the bar, e.g. code ABC123 gives "|ABC123", so the receiver can split on
        // "|".
        CameraPreview(
            modifier = Modifier.fillMaxSize(),
            actions = BarcodeScannerPageActions(
                onBackAction = {
                    navigator.popBackStack()
                },
                onResultBackAction = { qrcode ->
                    Timber.tag("onResultBackAction").e("onResultBackAction $qrcode")

                    resultBackNavigator.navigateBack("${if (confirmationUUID!=null) "$confirmationUUID" else ""}|$qrcode")
                },
            ),
            viewModel = viewModel,
        )
    }
}

@OptIn(ExperimentalPermissionsApi::class,)
@Composable
fun CameraPreview(
    modifier: Modifier = Modifier,
    actions: BarcodeScannerPageActions,
    viewModel: CameraViewModel,
    scaleType: PreviewView.ScaleType = PreviewView.ScaleType.FILL_CENTER,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // This flag is passed to startCamera together with the barcode callback. Because the factory
    // below runs only once, the service keeps the instance from the first composition.
    val processingBarcode = AtomicBoolean(false)

    // BottomCenter alignment places the cancel button at the bottom. It is drawn after the
    // preview, so it appears on top of it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        // The factory runs only when the view is first created and there is no update block. The
        // camera is therefore started once, and prepareCapture is always called before
        // startCamera.
        AndroidView(
            modifier = modifier,
            factory = { context ->
                val previewView = PreviewView(context).apply {
                    this.scaleType = scaleType
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // COMPATIBLE mode makes CameraX render the preview into a TextureView rather
                    // than a SurfaceView.
                    implementationMode = PreviewView.ImplementationMode.COMPATIBLE
                }

                viewModel.prepareCapture()
                viewModel.cameraService.startCamera(
                    lifecycleOwner = lifecycleOwner,
                    context = context,
                    previewView = previewView,
                    onUriResult = { barcode ->
                        actions.onResultBackAction(barcode)
                    },
                    processingBarcode = processingBarcode,
                )
                previewView
            }
        )

        ButtonCancel { actions.onBackAction() }
    }
}

/**
 * Draws one full-width row of height size_actionbar_single that holds only the cancel
 * ActionButton.
 */
@Composable
private fun ButtonCancel(
    onBackAction: () -> Unit
) {
    // This is the only weighted child in the row, so the button takes the full row width.
    val spaceWeight = 1f
    Column(
        modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .requiredHeight(size_actionbar_single)
                .fillMaxWidth(),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start,
        ) {
            ActionButton(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(spaceWeight),
                caption = R.string.button_cancel,
                onClick = { onBackAction() },
            )
        }
    }
}
