package net.lanlatia.odinn.process.create.presentation

import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItem

internal class LoadInitialTwinDataState(private val initialTwins: List<TwinsApiResponseItem>) :
    (ProcessCreateState) -> ProcessCreateState {
    /**
     * Replaces initialTwinList with the given list and keeps the rest of the state.
     */
    override fun invoke(state: ProcessCreateState): ProcessCreateState =
        state.copy(
            initialTwinList = initialTwins,
        )
}
