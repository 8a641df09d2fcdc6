/*
 * Waits for a pointer to go down, then follows that pointer's drag. Each movement goes to a fresh
 * DragTranslationHandler built over the shared layout, scale and translation states.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.drag
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.layout.LayoutCoordinates

class PanGestureDetector(
    private val layout: MutableState<LayoutCoordinates?>,
    private val scale: MutableFloatState,
    private val translation: MutableState<Offset>
) {
    suspend fun AwaitPointerEventScope.detect() {
        // requireUnconsumed = false lets a down already consumed elsewhere still start the pan.
        val firstDown = awaitFirstDown(requireUnconsumed = false)
        val pointerId = firstDown.id

        // Only the first pointer's id is tracked, so other fingers do not move the translation.
        drag(pointerId){
            DragTranslationHandler(
                layout = layout,
                scale = scale,
                translation = translation
            ).invoke(it)
        }
    }
}
