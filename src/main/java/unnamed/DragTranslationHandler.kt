/*
 * Applies one drag movement to the shared translation. The move is accepted only while the result
 * stays inside a pan range derived from the laid-out size and the current scale.
 */
package unnamed

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.layout.LayoutCoordinates

class DragTranslationHandler(
    private val layout: MutableState<LayoutCoordinates?>,
    private val scale: MutableFloatState,
    private val translation: MutableState<Offset>
) {
    operator fun invoke(it: PointerInputChange){
        // There is nothing to bound against until layout coordinates are stored.
        if (layout.value == null)
            return
        // Allowed pan range grows with the scale beyond 1x
        val maxX = (layout.value!!.size.width * (scale.floatValue - 1)) / 2
        val maxY = (layout.value!!.size.height * (scale.floatValue - 1)) / 2

        val newTranslation = it.positionChange() + translation.value

        // Bounds are strict, and a move that leaves the range is dropped whole rather than
        // clamped, leaving the change unconsumed.
        if (newTranslation.x > -maxX &&
            newTranslation.x < maxX &&
            newTranslation.y > -maxY &&
            newTranslation.y < maxY
        ) {
            translation.value = newTranslation

            if (it.positionChange() != Offset.Zero)
                it.consume()
        }
    }
}
