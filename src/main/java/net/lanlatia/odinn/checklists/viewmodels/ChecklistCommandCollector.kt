/*
 * Routes each command aggregate a flow emits to the checklist view model. Null emissions are
 * ignored, a command with confirmation type "CheckList" goes to the checklist handler, and every
 * other type goes to the generic handler.
 */
package net.lanlatia.odinn.checklists.viewmodels

import kotlinx.coroutines.flow.FlowCollector

import net.lanlatia.odinn.commands.data.model.LocalDbCommandAggregate

import timber.log.Timber

class ChecklistCommandCollector(private val viewModel: ChecklistViewModel) : FlowCollector<LocalDbCommandAggregate?> {
    override suspend fun emit(value: LocalDbCommandAggregate?) {
        Timber.tag("ChecklistViewModel").d("Collecting current command")
        if (value == null) return
        // The string match is exact and case-sensitive, so any other spelling takes the else
        // branch.
        if (value.template.command.confirmationType == "CheckList") {
            viewModel.handleChecklistConfirmation(value)
        } else {
            viewModel.handleOtherConfirmationTypes()
        }
    }
}
