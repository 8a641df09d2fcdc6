/*
 * Merges Room updates of checklist variants into the view model's item list. Each item gets the
 * comment flag and error state of the variant that has the same id, and the result replaces the
 * whole list.
 */
package net.lanlatia.odinn.checklists.viewmodels

import kotlinx.coroutines.flow.FlowCollector

import net.lanlatia.odinn.checklists.data.model.ChecklistVariantErrors
import net.lanlatia.odinn.checklists.data.model.LocalDbChecklistVariant
import net.lanlatia.odinn.checklists.domain.model.SimplifiedVariantData

import timber.log.Timber

class ChecklistCommentCollector(private val viewModel: ChecklistViewModel) :
    FlowCollector<List<LocalDbChecklistVariant>> {
    override suspend fun emit(value: List<LocalDbChecklistVariant>) {
        Timber.tag("ChecklistViewModel").d("Got update from room")
        // Builds a lookup keyed by variant id. A null comment flag counts as false, and if an id
        // repeats, the last variant in the list wins.
        val isCommentsPresent = value.associate {
            it.id to SimplifiedVariantData(it.isCommentAdded ?: false, it.currentState)
        }
        val updated = viewModel.checklistItems.value.map { item ->
            val cachedItemData = isCommentsPresent.getOrDefault(item.apiChecklistVariant.id, 
                SimplifiedVariantData(false, ChecklistVariantErrors.NoError))
            val commentAdded = cachedItemData.isCommentAdded
            item.copy(error = cachedItemData.errors, isCommentAdded = commentAdded)
        }
        viewModel._checklistItems.value = updated
    }
}
