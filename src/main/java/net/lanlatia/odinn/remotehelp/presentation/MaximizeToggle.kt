/*
 * Flips the maximized flag and sets both multipliers to match. Both become 1 when maximized;
 * otherwise wMult becomes 0.45 and hMult becomes 0.30.
 */
package net.lanlatia.odinn.remotehelp.presentation

import androidx.compose.runtime.MutableState

class MaximizeToggle(
    private val maximized : MutableState<Boolean>,
    private val wMult : MutableState<Float>,
    private val hMult : MutableState<Float>,
) : () -> Unit {
    override fun invoke() {
        maximized.value = !maximized.value
        if (maximized.value) {
            wMult.value = 1f
            hMult.value = 1f
        } else {
            wMult.value = 0.45f
            hMult.value = 0.30f
        }
    }
}
