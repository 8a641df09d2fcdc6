/*
 * Animates the transformable state from its current scale to a fixed target by zooming by their
 * ratio.
 */
package unnamed

import androidx.compose.foundation.gestures.TransformableState
import androidx.compose.foundation.gestures.animateZoomBy
import androidx.compose.runtime.MutableFloatState

class ZoomToTargetScaleAnimation(
    private val transformableState: TransformableState,
    private val targetScale: Float,
    private val scale: MutableFloatState
) {
    suspend fun run() {
        // Zoom factor relative to the current scale
        val customFactor = targetScale / scale.floatValue

        // Example: target 1.5 at scale 1 gives factor 1.5, and target 1 at scale 2 gives 0.5.
        transformableState.animateZoomBy(customFactor)
    }
}
