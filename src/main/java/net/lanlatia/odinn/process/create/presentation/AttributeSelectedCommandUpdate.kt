/*
 * Adds an attribute to a command dropdown's selected attributes unless an equal one is already
 * selected.
 */
package net.lanlatia.odinn.process.create.presentation

import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItemAttr

internal class AttributeSelectedCommandUpdate(
    private val attribute: TwinsApiResponseItemAttr,
) : (CommandDropdownState) -> CommandDropdownState {
    override fun invoke(commandState: CommandDropdownState): CommandDropdownState =
        if (attribute !in commandState.selectedAttributes) {
            commandState.copy(
                selectedAttributes = commandState.selectedAttributes + attribute
            )
        } else {
            // An already selected attribute returns the same state object unchanged.
            commandState
        }
}
