/*
 * Shows a photo on a drawing canvas so the user can mark it up, then saves or leaves the screen.
 * PhotoEditPage passes the Uri to PhotoEditViewModel, bundles view-model methods and a
 * back-navigation callback into PhotoEditorActions, and renders PhotoEditV2. PhotoEditV2 decodes
 * the file into a Sketchbook canvas with a colour palette and control menu, and swaps in its own
 * save action. PhotoEdit and PhotoEditorDrawingView use a PhotoEditorView instead and register the
 * built PhotoEditor with the view model. Both layouts end with the shared save and cancel row from
 * PhotoEditorButtons.
 */
package net.lanlatia.odinn.camera.shot.presentation.composables

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.net.toFile
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import io.getstream.sketchbook.PaintColorPalette
import io.getstream.sketchbook.Sketchbook
import io.getstream.sketchbook.rememberSketchbookController
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoEditorView
import java.util.UUID
import net.lanlatia.odinn.R
import net.lanlatia.odinn.camera.shot.presentation.viewmodels.CameraViewModel
import net.lanlatia.odinn.camera.shot.presentation.viewmodels.PhotoEditViewModel
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.theme.OdinnTheme
import net.lanlatia.odinn.common.presentation.theme.size_actionbar_single
import timber.log.Timber

@Destination
@Composable
fun PhotoEditPage(
    navigator: DestinationsNavigator,
    uri: Uri?,
    source: String,
    leafUUID: UUID?,
) {
    val vm: PhotoEditViewModel = hiltViewModel()

    // popBackStack with inclusive false returns to the destination named by source and keeps it on
    // the stack; remember keeps the same lambda across recompositions until navigator or source
    // changes.
    val cancelCallback: () -> Unit = remember(navigator, source) {
        {
            navigator.popBackStack(source, false)
        }
    }

    // Runs on every composition, so the Uri is logged each time the screen recomposes.
    Timber.tag("PhotoEditPage").d(uri.toString())

    // Not remembered, so a new state object is built on each composition.
    val state = PhotoEditorPageState(uri)

    // Also runs on every composition, not just when the screen first appears.
    vm.setUrl(uri)

    // The save lambda given here (saveBitmap then cancel) is never run by PhotoEditV2, because it
    // passes actions.copy with its own save to the buttons.
    PhotoEditV2(
        state,
        PhotoEditorActions(
            registerView = vm::registerView,
            setColor = vm::setColor,
            cancel = cancelCallback,
            save = {
                vm.saveBitmap()
                cancelCallback()
            },
            saveV2 = vm::saveBitmapV2,
        ),
        leafUUID,
        uri,
        source
    )
}

@Composable
fun PhotoEditV2(
    state: PhotoEditorPageState = PhotoEditorPageState(),
    actions: PhotoEditorActions = PhotoEditorActions(),
    leafUUID: UUID?,
    uri: Uri?,
    source: String,
) {
    val cameraViewModel: CameraViewModel = hiltViewModel()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        val sketchbookState = rememberSketchbookController()

        // A null Uri leaves imageBitmap null, so the canvas starts without a photo.
        val imageBitmap = state.uri?.let { uri ->
            uri.toFile()
            // The !! throws if BitmapFactory cannot decode the path; decoding repeats on every
            // recomposition.
            BitmapFactory.decodeFile(uri.path)!!.also {
                // The same bitmap goes to the controller here and to the Sketchbook's imageBitmap
                // parameter below.
                sketchbookState.setImageBitmap(it.asImageBitmap())
            }.asImageBitmap()
        }

        // Takes the full width and 70% of the column height, leaving the rest for the palette,
        // menu and buttons.
        Sketchbook(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.7f),
            controller = sketchbookState,
            backgroundColor = Color.White,
            imageBitmap = imageBitmap,
        )
        val colors = listOf(
            Color(0xFF0A0C0B),
            Color.White,
            Color(0xFFF8130D),
            Color(0xFFFF7900),
            Color(0xFFF8DF09),
            Color(0xFF88DD20),
            Color(0xFF07DDC3),
            Color(0xFF59CBF0),
            Color(0xFF005FFF),
            Color(0xFF7B2BEC)
        )

        // initialSelectedIndex 0 selects the first entry of colors as the starting brush colour.
        PaintColorPalette(
            sketchbookController = sketchbookState,
            colors = colors,
            initialSelectedIndex = 0
        )

        Spacer(Modifier.height(10.dp))
        SketchbookControlMenu(sketchbookState)
        Spacer(Modifier.height(10.dp))
        // Saving reads the current sketchbook bitmap and passes it to saveV2. A photo confirmation
        // is recorded only when uri is non-null and source is exactly "command_page". cancel then
        // pops back, after both of these steps.
        PhotoEditorButtons(actions.copy(save = {
            val bmp = sketchbookState.sketchbookBitmap.asAndroidBitmap()
            actions.saveV2(bmp)
            if (uri != null && source == "command_page") {
                // leafUUID may be null and is passed through unchanged.
                cameraViewModel.savePhotoConfirmation(leafUUID, uri )
            }
            actions.cancel()
        }))
    }
}

/**
 * Has one fixed blue swatch, whose click calls setColor with no colour argument, and it uses the
 * caller's actions as given, so save is whatever the caller supplied.
 */
@Composable
fun PhotoEdit(
    state: PhotoEditorPageState = PhotoEditorPageState(),
    actions: PhotoEditorActions = PhotoEditorActions(),
    ) {
    Column(
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = "PhotoEdit")
        PhotoEditorDrawingView(state, actions)

        Text(text = "Settings")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Keyed on actions, so the click lambda is rebuilt only when a different or unequal
            // actions value arrives.
            val setColor = remember(actions) { { actions.setColor() } }
            Surface(
                modifier = Modifier
                    .size(40.dp)
                    .clickable(onClick = setColor)
                    .padding(5.dp),
                color = Color.Blue
            ) { }
        }
        PhotoEditorButtons(actions)
    }
}

@Composable
fun PhotoEditorDrawingView(
    state: PhotoEditorPageState = PhotoEditorPageState(),
    actions: PhotoEditorActions = PhotoEditorActions(),
) {
    // factory runs only when the view is first created, so a later change to state.uri does not
    // reach the PhotoEditorView.
    AndroidView(
        factory = { ctx ->
            val v = PhotoEditorView(ctx)
            v.source.setImageURI(state.uri)

            PhotoEditor.Builder(ctx, v)
                .setPinchTextScalable(true)
                .setClipSourceImage(true).build().also {
                    it.setBrushDrawingMode(true)
                    // Brush drawing mode is switched on before the editor is handed to the caller,
                    // so the registered editor starts in drawing mode.
                    actions.registerView(it)
                }

            v
        },
        modifier = Modifier
            .fillMaxWidth()
    )
}

/**
 * The two buttons both have weight 1f and share the row width equally; the outer column is fixed
 * at 60dp whatever its content needs.
 */
@Composable
fun PhotoEditorButtons(actions: PhotoEditorActions) {
    Column(
        modifier = Modifier
            .requiredHeight(60.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .requiredHeight(size_actionbar_single)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            val save = remember(actions) { { actions.save() } }
            ActionButton(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                caption = R.string.button_save,
                onClick = save
            )
            val cancel = remember(actions) { { actions.cancel() } }
            ActionButton(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                caption = R.string.button_cancel,
                onClick = cancel
            )
        }
    }
}

@Composable
@Preview(
    showBackground = true,
)
/**
 * Previews only a title inside OdinnTheme, with no hilt view models involved.
 */
fun PhotoEditPreview() {
    OdinnTheme {
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = "PhotoEdit")

        }
    }
}
