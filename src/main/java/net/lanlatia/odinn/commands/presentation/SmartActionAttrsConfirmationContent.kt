/*
 * Wraps the attribute confirmation composable so the attributes, click callback and field focus
 * are fixed at construction, and only the button focus is supplied when it is shown.
 */
package net.lanlatia.odinn.commands.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import net.lanlatia.odinn.commands.presentation.entities.DeviceAttrUI

class SmartActionAttrsConfirmationContent(
    private val initialDeviceAttrs: List<DeviceAttrUI>,
    private val onClick: (deviceAttrs: List<DeviceAttrUI>) -> Unit,
    private val fieldFocusRequester: FocusRequester
) {
    /**
     * Called like a composable function, this passes every stored value to ActionAttrsConfirmation
     * unchanged.
     */
    @Composable
    operator fun invoke(buttonFocusRequester: FocusRequester) {
        ActionAttrsConfirmation(
            initialDeviceAttrs = initialDeviceAttrs,
            onClick = onClick,
            fieldFocusRequester = fieldFocusRequester,
            buttonFocusRequester = buttonFocusRequester
        )
    }
}
