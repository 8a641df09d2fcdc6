/*
 * Sets or, with null, clears the selected object; the objects list and template are left
 * unchanged.
 */
package net.lanlatia.odinn.process.create.presentation

import net.lanlatia.odinn.process.common.data.model.ApiObject

internal class SelectObjectUpdate(
    private val processObject: ApiObject?
) : (ProcessCreateState) -> ProcessCreateState {
    override fun invoke(state: ProcessCreateState): ProcessCreateState {
        return state.copy(
            selectedObject = processObject
        )
    }
}
