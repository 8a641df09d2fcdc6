/*
 * Reducer for ProcessCreateState that returns a copy of the given state with
 * isCreateObjectSectionExpanded set to the stored isOpen flag.
 */
package net.lanlatia.odinn.process.create.presentation

internal class UpdateCreateObjectSectionUpdate(
    private val isOpen: Boolean
) : (ProcessCreateState) -> ProcessCreateState {

    override fun invoke(updateState: ProcessCreateState): ProcessCreateState {
        return updateState.copy(
            isCreateObjectSectionExpanded = isOpen
        )
    }
}
