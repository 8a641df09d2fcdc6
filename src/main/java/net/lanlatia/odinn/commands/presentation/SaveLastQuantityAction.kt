/*
 * Forwards a Long quantity to the view model's onSaveLastQuantityValue without checking its range
 * or sign.
 */
package net.lanlatia.odinn.commands.presentation

import net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel

internal class SaveLastQuantityAction(
    private val viewModel: CommandViewModel,
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        viewModel.onSaveLastQuantityValue(value)
    }
}
