/*
 * Fixes the goal, current quantity, both save callbacks and the field focus at construction, so
 * the quantity form is later shown by supplying only the button focus.
 */
package net.lanlatia.odinn.commands.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester

class SmartSaveNewQuantityContent(
    private val goal: String,
    private val currentQuantity: String,
    private val onSaveQuantityButtonPressed: (newQuantity: Long) -> Unit,
    private val onSaveLastValue: (newValue: Long) -> Unit,
    private val fieldFocusRequester: FocusRequester
) {
    /**
     * Both callbacks take a Long while the current quantity is a String, and no conversion is done
     * in this wrapper; everything goes to SaveNewQuantity as given.
     */
    @Composable
    operator fun invoke(buttonFocusRequester: FocusRequester) {
        SaveNewQuantity(
            goal = goal,
            currentQuantity = currentQuantity,
            onSaveQuantityButtonPressed = onSaveQuantityButtonPressed,
            onSaveLastValue = onSaveLastValue,
            fieldFocusRequester = fieldFocusRequester,
            buttonFocusRequester = buttonFocusRequester
        )
    }
}
