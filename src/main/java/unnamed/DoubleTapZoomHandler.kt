/*
 * Picks the next zoom step from the current scale, then launches an animation on the given scope
 * that zooms the transformable state to that step.
 */
package unnamed

import androidx.compose.foundation.gestures.TransformableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DoubleTapZoomHandler(
    private val scope: CoroutineScope,
    private val scale: MutableFloatState,
    private val buttonsScale: MutableFloatState,
    private val transformableState: TransformableState
) {
    operator fun invoke(it: Offset){
        // Cycle through 1x -> 1.5x -> 2x -> back to 1x
        val targetScale = when {
            // Thresholds are checked from highest down, so a scale of 1.7 matches the 1.5 branch
            // and targets 2x, while a scale below 1x, such as 0.8, falls to else and targets 1x.
            scale.floatValue >= 2f -> 1f
            scale.floatValue >= 1.5f -> 2f
            scale.floatValue >= 1f -> 1.5f
            else -> 1f
        }

        // Resets the button zoom level so later button zooms step from 1x again.
        buttonsScale.floatValue = 1f

        scope.launch {
            ZoomToTargetScaleAnimation(
                transformableState = transformableState,
                targetScale = targetScale,
                scale = scale
            ).run()
        }
    }
}
