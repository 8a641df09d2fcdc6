/*
 * Raises the button zoom level by 0.2 and animates the transformable state by the factor that
 * takes the current scale to that level.
 */
package unnamed

import androidx.compose.foundation.gestures.TransformableState
import androidx.compose.foundation.gestures.animateZoomBy
import androidx.compose.runtime.MutableFloatState

class ZoomInButtonAnimation(
    private val transformableState: TransformableState,
    private val buttonsScale: MutableFloatState,
    private val scale: MutableFloatState
) {
    suspend fun run(){
        buttonsScale.floatValue = buttonsScale.floatValue + .2f
        // Example: level 1.2 at scale 1.5 gives factor 0.8, which zooms 1.5 down to 1.2.
        val customFactor = buttonsScale.floatValue / scale.floatValue
        transformableState.animateZoomBy(customFactor)
    }
}
