package net.lanlatia.odinn.new_commands.presentation.viewmodels

import net.lanlatia.odinn.commands.data.model.CommandWithTemplateData
import net.lanlatia.odinn.new_commands.domain.NewCommandItem

private class CancelProjectCommandMatcher(private val item: NewCommandItem) :
    Function1<CommandWithTemplateData, Boolean> {
    override fun invoke(it: CommandWithTemplateData): Boolean {
        // Matches by command id only, ignoring template data and all other fields.
        return it.command.id == item.id
    }
}
