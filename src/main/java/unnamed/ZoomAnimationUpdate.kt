/*
 * On each animation frame, derives scale and translation from fixed starting values and the
 * animated progress, and writes both to shared state.
 */
package unnamed

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class ZoomAnimationUpdate(
    private val originScale: Float,
    private val originTranslation: Offset,
    private val scale: MutableFloatState,
    private val translation: MutableState<Offset>
) {
    operator fun invoke(animateTo: AnimationScope<Float, AnimationVector1D>){
        // Interpolate scale towards 1x and translation towards zero
        scale.floatValue = originScale + (1f - originScale)*animateTo.value
        translation.value = originTranslation*(1f - animateTo.value)

    }
}
