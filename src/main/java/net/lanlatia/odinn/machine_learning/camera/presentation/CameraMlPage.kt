/*
 * Shows a full-screen camera preview with a bottom action bar for confirming an ML capture, either
 * a single shot or a video that is started and then ended, or for cancelling. CameraMlPage gets
 * the Hilt view model, initialises it with the confirmation type and data, pops the back stack on
 * NavigateBack events and wires the button clicks into PageActions. CameraView binds a PreviewView
 * to the view model's camera service when the view is created, and the page unbinds it on dispose.
 * ConfirmationButton picks its label and click handler from the confirmation type and from whether
 * the video has started.
 */
package net.lanlatia.odinn.machine_learning.camera.presentation

import android.view.ViewGroup
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.lanlatia.odinn.R
import net.lanlatia.odinn.commands.presentation.entities.MLConfirmationUi
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.events.ObserveEvents
import net.lanlatia.odinn.common.presentation.theme.size_actionbar_single

@Composable
fun CameraMlPage(
    navigator: DestinationsNavigator,
    confirmationType: CameraMlConfirmationType,
    mlConfirmation: MLConfirmationUi,
) {
    val vm = hiltViewModel<CameraMlViewModel>()
    // Keyed on both arguments, so init reruns only when one of them changes, not on every
    // recomposition.
    LaunchedEffect(confirmationType, mlConfirmation) {
        vm.init(confirmationType, mlConfirmation)
    }
    val events = vm.events
    // Only NavigateBack is acted on; every other event is ignored.
    events.ObserveEvents {
        when(it) {
            is NavigateBack -> navigator.popBackStack()
            else -> Unit
        }

    }

    // Pairs with the bindPreview call in the AndroidView factory; without this unbind the preview
    // would stay bound after the page leaves the Composition.
    DisposableEffect(vm) {
        // When the effect leaves the Composition, release the camera preview
        onDispose {
            vm.cameraService.unbindPreview()
        }
    }

    // Ending a video and taking a shot both call confirm, while starting a video calls startMl
    // with the same arguments passed to init.
    val actions = PageActions(
        onCancel = { navigator.popBackStack() },
        onStartVideo = { vm.startMl(confirmationType, mlConfirmation) },
        onEndVideo = { vm.confirm() },
        onShot = { vm.confirm() }
    )
    // These collected states drive the confirm button: isConfirmEnabled sets whether it can be
    // pressed, and isMlStarted switches the video button from start to end.
    val isConfirmEnabled by vm.isConfirmEnabled.collectAsState()
    val isReady by vm.isMlStarted.collectAsState()
    CameraView(
        actions = actions,
        confirmationType = confirmationType,
        isVideoStarted = isReady,
        isConfirmEnabled = isConfirmEnabled,
        vm = vm,
    )
}


@Composable
private fun CameraView(
    actions: PageActions,
    confirmationType: CameraMlConfirmationType,
    isVideoStarted: Boolean = false,
    isConfirmEnabled: Boolean = false,
    vm: CameraMlViewModel = viewModel(),
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter,
    ) {

        // The factory runs only when the view is created, so the preview is bound once; the empty
        // update block means recompositions never rebind it.
        AndroidView(modifier = Modifier.fillMaxSize(),
            factory = { ctx ->
                PreviewView(context).apply {
                    scaleType = this.scaleType
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // COMPATIBLE makes CameraX render into a TextureView, which composes correctly
                    // under the overlaid Compose buttons.
                    implementationMode = PreviewView.ImplementationMode.COMPATIBLE
                    vm.cameraService.bindPreview(lifecycleOwner, this, true)

                }
            },
            update = {

            }
        )

        // Drawn over the preview and pushed to the bottom by the Box's BottomCenter alignment.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier,
        ) {
            Row(
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .requiredHeight(size_actionbar_single)
                    .fillMaxWidth(),
            ) {
                ConfirmationButton(
                    enabled = isConfirmEnabled,
                    confirmationType = confirmationType,
                    isVideoStarted = isVideoStarted,
                    onStartVideo = actions.onStartVideo,
                    onEndVideo = actions.onEndVideo,
                    onShot = actions.onShot
                )
                // Both buttons use weight(1f), so they split the row width equally.
                ActionButton(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    R.string.button_cancel,
                    onClick = { actions.onCancel() },
                )
            }

        }
    }
}

@Composable
private fun RowScope.ConfirmationButton(
    enabled: Boolean,
    confirmationType: CameraMlConfirmationType,
    isVideoStarted: Boolean,
    onStartVideo: () -> Unit,
    onEndVideo: () -> Unit,
    onShot: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // For VIDEO before isMlStarted becomes true, this shows the start label; once it is true, it
    // shows the end label.
    val textRes = when (confirmationType) {
        CameraMlConfirmationType.SHOT -> R.string.button_photo_take
        CameraMlConfirmationType.VIDEO -> if (!isVideoStarted) R.string.button_video_ml_start else R.string.button_video_ml_end
    }
    // Kept in step with textRes: a VIDEO button labelled start calls onStartVideo, and one
    // labelled end calls onEndVideo.
    val onClick = when (confirmationType) {
        CameraMlConfirmationType.SHOT -> onShot
        CameraMlConfirmationType.VIDEO -> if (isVideoStarted) onEndVideo else onStartVideo
    }
    ActionButton(
        modifier = modifier
            .fillMaxHeight()
            .weight(1f),
        caption = textRes,
        enabled = enabled,
        onClick = onClick,
    )
}
