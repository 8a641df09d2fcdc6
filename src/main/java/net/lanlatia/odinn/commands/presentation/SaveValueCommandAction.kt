/*
 * Forwards a Long value to the view model's onSaveValueCommand; SaveLastQuantityAction has the
 * same shape but calls a different handler.
 */
package net.lanlatia.odinn.commands.presentation

import net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel

internal class SaveValueCommandAction(
    private val viewModel: CommandViewModel,
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        viewModel.onSaveValueCommand(value)
    }

}
