/*
 * Tells whether a CommandWithTemplateData refers to a given NewCommandItem by comparing the inner
 * command's id with the item's id.
 */
package net.lanlatia.odinn.new_commands.presentation.viewmodels

import net.lanlatia.odinn.commands.data.model.CommandWithTemplateData
import net.lanlatia.odinn.new_commands.domain.NewCommandItem

private class CancelProjectCommandMatcher(private val item: NewCommandItem) :
    Function1<CommandWithTemplateData, Boolean> {
    override fun invoke(command: CommandWithTemplateData): Boolean {
        return command.command.id == item.id
    }
}
