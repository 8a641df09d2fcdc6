/*
 * Stores the loaded project templates and uses the cached object templates for both the shown and
 * cached template lists.
 */
package net.lanlatia.odinn.process.create.presentation

import net.lanlatia.odinn.process.common.data.model.ApiObjectTemplate
import net.lanlatia.odinn.process.common.data.model.ApiProjectTemplate

internal class LoadInitialDataState(
    private val projects: List<ApiProjectTemplate>,
    private val cachedObjectTemplates: List<ApiObjectTemplate>,
) : (ProcessCreateState) -> ProcessCreateState {
    override fun invoke(state: ProcessCreateState): ProcessCreateState =
        state.copy(
            projects = projects,
            objectTemplates = cachedObjectTemplates,
            cachedObjectTemplates = cachedObjectTemplates,
            selectedObjectTemplate = if (cachedObjectTemplates.size == 1) cachedObjectTemplates.firstOrNull() else null,
        )
}
