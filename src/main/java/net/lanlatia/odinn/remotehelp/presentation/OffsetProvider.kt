/*
 * Supplies the pixel offset for an offset lambda. It returns zero while maximized, and otherwise
 * the accumulated drag offsets rounded to whole pixels.
 */
package net.lanlatia.odinn.remotehelp.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class OffsetProvider(
    private val maximized : MutableState<Boolean>,
    private val offsetX : MutableState<Float>,
    private val offsetY : MutableState<Float>
) : (Density) -> IntOffset {
    override fun invoke(density: Density) : IntOffset {
        return if (maximized.value) {
            IntOffset(0, 0)
        } else {
            // Each axis is rounded to the nearest integer: for example, offsets 12.5 and -3.4
            // become IntOffset(13, -3).
            IntOffset(
                offsetX.value.roundToInt(),
                offsetY.value.roundToInt()
            )
        }
    }
}
