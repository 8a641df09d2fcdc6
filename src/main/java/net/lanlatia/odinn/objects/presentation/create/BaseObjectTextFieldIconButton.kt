/*
 * Renders an icon button that passes its stored field to the clear callback when tapped; Content
 * extends AnimatedVisibilityScope, so it can only be called inside an animated-visibility block.
 */
package net.lanlatia.odinn.objects.presentation.create

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import net.lanlatia.odinn.process.create.presentation.model.field.BaseFieldModel

private class BaseObjectTextFieldIconButton (
    private val onClearObjectField: (BaseFieldModel<*>) -> Unit,
    private val field: BaseFieldModel<*>
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {

        // Keyed on both values so recomposition keeps the same lambda until either one changes.
        val onClick = remember(onClearObjectField, field) {
            { onClearObjectField(field) }
        }
        IconButton(
            onClick = onClick,
            content = ComposableSingletonsObjectCreatePage.clearIcon,
        )

    }
}
