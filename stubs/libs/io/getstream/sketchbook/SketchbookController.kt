// A stand-in for Stream's Sketchbook library (io.getstream.sketchbook), which is not served:
// the drawing controller, with the members the photo editor uses.
package io.getstream.sketchbook

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asImageBitmap

/** One drawn stroke: its path and the paint it was drawn with. */
class PathWrapper(
    val points: List<Offset>,
    val color: Color,
    val strokeWidth: Float,
    val dashes: FloatArray?,
    val isEraser: Boolean,
) {
    fun toPath(): Path = Path().apply {
        points.firstOrNull()?.let { moveTo(it.x, it.y) }
        points.drop(1).forEach { lineTo(it.x, it.y) }
    }

    fun toPaint(): Paint = Paint().apply {
        style = PaintingStyle.Stroke
        strokeCap = StrokeCap.Round
        strokeJoin = StrokeJoin.Round
        strokeWidth = this@PathWrapper.strokeWidth
        color = if (isEraser) Color.Transparent else this@PathWrapper.color
        blendMode = if (isEraser) BlendMode.Clear else BlendMode.SrcOver
        pathEffect = dashes?.let { PathEffect.dashPathEffect(floatArrayOf(it.first(), it.first()), 0f) }
    }
}

class SketchbookController {
    internal val paths = mutableStateListOf<PathWrapper>()
    private val undone = mutableListOf<PathWrapper>()
    internal val currentPoints = mutableStateListOf<Offset>()

    private val _canUndo = mutableStateOf(false)
    val canUndo: State<Boolean> = _canUndo
    private val _canRedo = mutableStateOf(false)
    val canRedo: State<Boolean> = _canRedo

    val currentPaintColor: MutableState<Color> = mutableStateOf(Color.Black)
    val currentStrokeWidth: MutableState<Float> = mutableStateOf(10f)
    val currentDashes: MutableState<FloatArray?> = mutableStateOf(null)
    val isEraseMode: MutableState<Boolean> = mutableStateOf(false)

    internal var imageBitmap: ImageBitmap? = null
    internal var canvasSize: Size = Size.Zero

    /** The picture (background image and strokes) as a bitmap of the canvas size. */
    val sketchbookBitmap: ImageBitmap
        get() {
            val background = imageBitmap
            val width = canvasSize.width.toInt().takeIf { it > 0 } ?: background?.width ?: 1
            val height = canvasSize.height.toInt().takeIf { it > 0 } ?: background?.height ?: 1
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).asImageBitmap()
            val canvas = Canvas(bitmap)
            background?.let {
                val scale = minOf(width.toFloat() / it.width, height.toFloat() / it.height)
                canvas.save()
                canvas.scale(scale, scale)
                canvas.drawImage(it, Offset.Zero, Paint())
                canvas.restore()
            }
            paths.forEach { canvas.drawPath(it.toPath(), it.toPaint()) }
            return bitmap
        }

    fun setImageBitmap(bitmap: ImageBitmap?) {
        imageBitmap = bitmap
    }

    fun setSelectedColor(color: Color) {
        currentPaintColor.value = color
        isEraseMode.value = false
    }

    fun setStrokeWidth(width: Float) {
        currentStrokeWidth.value = width
    }

    fun setStrokeDashes(dashes: FloatArray?) {
        currentDashes.value = dashes
    }

    fun toggleEraseMode() {
        isEraseMode.value = !isEraseMode.value
    }

    internal fun startPath(offset: Offset) {
        currentPoints.clear()
        currentPoints.add(offset)
    }

    internal fun extendPath(offset: Offset) {
        currentPoints.add(offset)
    }

    internal fun endPath() {
        if (currentPoints.isEmpty()) return
        paths.add(currentWrapper(currentPoints.toList()))
        currentPoints.clear()
        undone.clear()
        updateHistory()
    }

    internal fun currentWrapper(points: List<Offset>) = PathWrapper(
        points, currentPaintColor.value, currentStrokeWidth.value, currentDashes.value, isEraseMode.value,
    )

    fun undo() {
        if (paths.isEmpty()) return
        undone.add(paths.removeAt(paths.lastIndex))
        updateHistory()
    }

    fun redo() {
        if (undone.isEmpty()) return
        paths.add(undone.removeAt(undone.lastIndex))
        updateHistory()
    }

    fun clear() {
        paths.clear()
        undone.clear()
        currentPoints.clear()
        updateHistory()
    }

    private fun updateHistory() {
        _canUndo.value = paths.isNotEmpty()
        _canRedo.value = undone.isNotEmpty()
    }
}

@Composable
fun rememberSketchbookController(): SketchbookController = remember { SketchbookController() }
