/*
 * Forwards each non-null checklist a flow emits to the view model for fetching and processing.
 * Null emissions are dropped without any call.
 */
package net.lanlatia.odinn.checklists.viewmodels

import kotlinx.coroutines.flow.FlowCollector

import net.lanlatia.odinn.checklists.data.model.ApiChecklist

class ChecklistFetchCollector(
    private val viewModel: ChecklistViewModel
) : FlowCollector<ApiChecklist?> {
    override suspend fun emit(value: ApiChecklist?) {
        value?.let {
            viewModel.fetchAndProcessChecklistData(it)
        }
    }
}
