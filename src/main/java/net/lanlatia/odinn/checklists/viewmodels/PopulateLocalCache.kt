/*
 * Converts each checklist template variant to its local form and adds it through the view model's
 * checklist DAO. It handles one variant at a time, in list order, and suspends on each insert.
 */
package net.lanlatia.odinn.checklists.viewmodels

import net.lanlatia.odinn.checklists.data.model.ApiChecklist
import net.lanlatia.odinn.checklists.data.model.toLocal

import timber.log.Timber

internal suspend fun populateLocalCache(
    templateVariants: List<ApiChecklist.ApiChecklistTemplate.Variant>,
    viewModel: ChecklistViewModel
) {
    templateVariants.forEach {
        Timber.tag("ChecklistViewModel").e("checklistsDao add: $it")
        viewModel.checklistsDao.addVariantSoft(it.toLocal())
    }
}
