/*
 * Drag callback that adds each pointer delta to the shared X and Y offset states and consumes the
 * change.
 */
package net.lanlatia.odinn.remotehelp.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

class DragAmountHandler(
    private val maximized : MutableState<Boolean>,
    private val offsetX : MutableState<Float>,
    private val offsetY : MutableState<Float>
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        change.consume()
        // Offsets stay untouched while maximized, so restoring returns the view to its last
        // dragged position.
        if (!maximized.value) {
            offsetX.value = offsetX.value + dragAmount.x
            offsetY.value = offsetY.value + dragAmount.y
        }
    }
}
