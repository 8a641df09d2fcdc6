/*
 * Copies each frame's animated Offset into the shared translation state, so an offset animation
 * drives the translation directly.
 */
package unnamed

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class TranslationAnimationUpdate(
    private val translation: MutableState<Offset>
) {
    operator fun invoke(animateTo: AnimationScope<Offset, AnimationVector2D>){
        translation.value = animateTo.value
    }
}
