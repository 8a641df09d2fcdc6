// A stand-in for Stream's Sketchbook library (io.getstream.sketchbook), which is not served:
// the drawing surface and the colour palette.
package io.getstream.sketchbook

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

@Composable
fun Sketchbook(
    modifier: Modifier = Modifier,
    controller: SketchbookController,
    backgroundColor: Color = Color.White,
    imageBitmap: ImageBitmap? = null,
) {
    LaunchedEffect(imageBitmap) { if (imageBitmap != null) controller.setImageBitmap(imageBitmap) }
    Canvas(
        modifier = modifier
            .background(backgroundColor)
            .pointerInput(controller) {
                detectDragGestures(
                    onDragStart = { controller.startPath(it) },
                    onDrag = { change, _ -> controller.extendPath(change.position) },
                    onDragEnd = { controller.endPath() },
                    onDragCancel = { controller.endPath() },
                )
            }
    ) {
        controller.canvasSize = size
        controller.imageBitmap?.let { image ->
            val factor = minOf(size.width / image.width, size.height / image.height)
            scale(factor, pivot = androidx.compose.ui.geometry.Offset.Zero) {
                drawImage(image)
            }
        }
        drawIntoCanvas { canvas ->
            controller.paths.forEach { canvas.drawPath(it.toPath(), it.toPaint()) }
            if (controller.currentPoints.isNotEmpty()) {
                val current = controller.currentWrapper(controller.currentPoints.toList())
                canvas.drawPath(current.toPath(), current.toPaint())
            }
        }
    }
}

@Composable
fun PaintColorPalette(
    modifier: Modifier = Modifier,
    sketchbookController: SketchbookController,
    colors: List<Color>,
    initialSelectedIndex: Int = 0,
) {
    var selected by remember { mutableStateOf(initialSelectedIndex) }
    LaunchedEffect(sketchbookController) {
        colors.getOrNull(initialSelectedIndex)?.let(sketchbookController::setSelectedColor)
    }
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        colors.forEachIndexed { index, color ->
            Box(
                Modifier
                    .size(if (index == selected) 32.dp else 26.dp)
                    .clip(CircleShape)
                    .background(color)
                    .border(1.dp, Color.Gray, CircleShape)
                    .clickable {
                        selected = index
                        sketchbookController.setSelectedColor(color)
                    }
            )
        }
    }
}
