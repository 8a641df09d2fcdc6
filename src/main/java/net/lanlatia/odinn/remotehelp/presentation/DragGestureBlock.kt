/*
 * Wraps drag detection as a suspend extension on PointerInputScope, sending every drag delta to a
 * DragAmountHandler built over the same maximized and offset states.
 */
package net.lanlatia.odinn.remotehelp.presentation

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

class DragGestureBlock(
    private val maximized : MutableState<Boolean>,
    private val offsetX : MutableState<Float>,
    private val offsetY : MutableState<Float>
) {
    suspend fun PointerInputScope.invoke() {
        // detectDragGestures keeps suspending, gesture after gesture, until the pointer input
        // scope is cancelled.
        detectDragGestures(
            onDrag = net.lanlatia.odinn.remotehelp.presentation.DragAmountHandler(
                maximized,
                offsetX,
                offsetY
            )
        )
    }
}
