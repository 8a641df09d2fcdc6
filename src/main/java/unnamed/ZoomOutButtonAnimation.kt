/*
 * Lowers the button zoom level by 0.2 and animates the transformable state by the factor that
 * takes the current scale to it, or to 1x once the level is not above 1.
 */
package unnamed

import androidx.compose.foundation.gestures.TransformableState
import androidx.compose.foundation.gestures.animateZoomBy
import androidx.compose.runtime.MutableFloatState

class ZoomOutButtonAnimation(
    private val transformableState: TransformableState,
    private val buttonsScale: MutableFloatState,
    private val scale: MutableFloatState
) {
    suspend fun run() {
        if (buttonsScale.floatValue > 1f) {
            buttonsScale.floatValue = buttonsScale.floatValue - .2f
            // Example: level 1.4 becomes 1.2, and at scale 2 that gives factor 0.6.
            val customFactor = buttonsScale.floatValue / scale.floatValue
            transformableState.animateZoomBy(customFactor)
        } else {
            // Already at the minimum button scale: return to 1x
            val customFactor = 1f / scale.floatValue
            // The level stays unchanged here, so only the scale is reset.
            transformableState.animateZoomBy(customFactor)
        }
    }
}
