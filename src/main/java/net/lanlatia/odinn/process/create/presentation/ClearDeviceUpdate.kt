package net.lanlatia.odinn.process.create.presentation

import kotlin.collections.emptyList

/**
 * Drops the device and everything taken from it, so no stale actions or attributes remain.
 */
internal object ClearDeviceUpdate : (CommandDropdownState) -> CommandDropdownState {
    override operator fun invoke(state: CommandDropdownState): CommandDropdownState {
        return state.copy(
            selectedDevice = null,
            selectedAction = null,
            selectedAttributes = emptyList(),
            availableActions = emptyList(),
            availableAttributes = emptyList()
        )
    }
}
