/*
 * Draws a gradient drawable that fills all available space, centered and cropped to cover it. It
 * is meant to sit behind other content as a screen background.
 */
package net.lanlatia.odinn.common.presentation.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.theme.OdinnTheme

@Composable
fun GradientBackground() {
    // With Crop scaling the image keeps its aspect ratio and is cut at the edges rather than
    // stretched.
    Image(
        painter = painterResource(id = R.drawable.bg_gradient_1),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = Modifier.fillMaxSize(),
        alignment = Alignment.Center
    )
}


@Preview
@Composable
fun GradientBackgroundPreview() {
    OdinnTheme {
    }
}
