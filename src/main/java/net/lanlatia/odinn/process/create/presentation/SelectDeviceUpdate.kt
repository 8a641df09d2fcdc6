package net.lanlatia.odinn.process.create.presentation

import kotlin.collections.emptyList
import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItem

internal class SelectDeviceUpdate(
    private val device: TwinsApiResponseItem?
) : (CommandDropdownState) -> CommandDropdownState {
    /**
     * The action and attributes of an earlier device are dropped. A null device gives the same
     * result as ClearDeviceUpdate.
     */
    override operator fun invoke(state: CommandDropdownState): CommandDropdownState {
        return state.copy(
            selectedDevice = device,
            selectedAction = null,
            selectedAttributes = emptyList(),
            availableActions = device?.actions ?: emptyList(),
            availableAttributes = device?.attributes ?: emptyList()
        )
    }
}
