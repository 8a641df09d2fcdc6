/*
 * Replaces the list of object templates on offer; the selected template, objects and fields are
 * left as they were.
 */
package net.lanlatia.odinn.process.create.presentation

import net.lanlatia.odinn.process.common.data.model.ApiObjectTemplate

internal class SelectObjectTemplatesUpdate(
    private val objectTemplates: List<ApiObjectTemplate>
) : (ProcessCreateState) -> ProcessCreateState {
    override operator fun invoke(state: ProcessCreateState): ProcessCreateState {
        return state.copy(
            objectTemplates = objectTemplates
        )
    }
}
