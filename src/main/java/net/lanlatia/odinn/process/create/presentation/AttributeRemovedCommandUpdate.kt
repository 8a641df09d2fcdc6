/*
 * Removes one attribute from a command dropdown's selected attributes and keeps the rest of the
 * state.
 */
package net.lanlatia.odinn.process.create.presentation

import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItemAttr

internal class AttributeRemovedCommandUpdate(
    private val attribute: TwinsApiResponseItemAttr,
) : (CommandDropdownState) -> CommandDropdownState {
    override fun invoke(commandState: CommandDropdownState): CommandDropdownState =
        commandState.copy(
            selectedAttributes = commandState.selectedAttributes - attribute
        )
}
