/*
 * Shows a thermal image screen: the view model's current bitmap, when present, is drawn behind a
 * full-width confirm button at the bottom. ThermalImagerPage only forwards the leaf UUID and
 * navigator, while ThermalImagerContent obtains a Hilt-provided ThermalViewModel and collects its
 * uiState, so the screen recomposes on every state change.
 */
package net.lanlatia.odinn.thermal.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.result.ResultBackNavigator
import java.util.UUID
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.thermal.vm.ThermalViewModel

@Composable
fun ThermalImagerPage(
    leafUuid: UUID,
    navigator: ResultBackNavigator<String>,
) {
    ThermalImagerContent(leafUuid, navigator)
}

@Composable
fun ThermalImagerContent(
    leafUuid: UUID,
    navigator: ResultBackNavigator<String>,
    viewModel: ThermalViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()
    Box {
        // With a null bitmap nothing is drawn; Box draws children in order, so the button always
        // sits above the image.
        uiState.bitmap?.let { BitmapImage(it) }

        ActionButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(16.dp),
            caption = stringResource(R.string.confirmation_title),
        ) {
            // The back-navigation lambda is handed to confirm, so when it runs is up to the view
            // model.
            viewModel.confirm(leafUuid, context) { navigator.navigateBack() }
        }
    }
}

@Composable
fun BitmapImage(bitmap: Bitmap) {
    // The image is drawn at half opacity over a half-transparent black fill, dimming it.
    Image(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = Color.Black.copy(alpha = 0.5f)
            ),
        alpha = 0.5f,
        bitmap = bitmap.asImageBitmap(),
        contentDescription = ""
    )
}
