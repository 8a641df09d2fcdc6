/*
 * Draws a full-screen overlay with a large warning icon above centered message text, both in white
 * on a colored background. Everything is stacked in one column and centered both ways.
 */
package net.lanlatia.odinn.common.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Full-screen warning drawn over the whole app, e.g. for a wrong zone or a close hazard. */
@Composable
fun WarningPage(text: String, modifier: Modifier = Modifier) {
    // fillMaxSize comes before background and padding, so the color covers the whole area and the
    // padding only insets the content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xE6B00020))
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is decorative (no content description); the text alone carries the message for
        // accessibility.
        Icon(
            imageVector = Icons.Filled.Warning,
            contentDescription = null,
            tint = Color.White,
            modifier = Modifier.size(96.dp),
        )
        Spacer(Modifier.height(24.dp))
        // Long messages wrap and stay centered line by line.
        Text(text = text, color = Color.White, fontSize = 28.sp, textAlign = TextAlign.Center)
    }
}
