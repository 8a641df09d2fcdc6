/*
 * Sets a command dropdown's selected action to the given action, which may be null to clear it,
 * and keeps the rest unchanged.
 */
package net.lanlatia.odinn.process.create.presentation

import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItemAction

internal class ActionSelectedCommandUpdate(
    private val action: TwinsApiResponseItemAction?,
) : (CommandDropdownState) -> CommandDropdownState {
    override fun invoke(commandState: CommandDropdownState): CommandDropdownState =
        commandState.copy(
            selectedAction = action,
        )
}
