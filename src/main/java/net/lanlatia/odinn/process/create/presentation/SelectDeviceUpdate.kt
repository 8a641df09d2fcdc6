package net.lanlatia.odinn.process.create.presentation

import kotlin.collections.emptyList
import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItem

internal class SelectDeviceUpdate(
    private val device: TwinsApiResponseItem?
) : (CommandDropdownState) -> CommandDropdownState {
    /**
     * A null device gives the same result as ClearDeviceUpdate.
     */
    override operator fun invoke(state: CommandDropdownState): CommandDropdownState {
        return state.copy(
            selectedDevice = device,
            availableActions = device?.actions ?: emptyList(),
            availableAttributes = device?.attributes ?: emptyList()
        )
    }
}
