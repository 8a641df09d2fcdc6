/*
 * Turns a comma-separated list of confirmation template ids into UI confirmation entries, looking
 * each one up through the view model's templatingDao and converting its children with
 * mapToUiConfirmationTemplate.
 */
package net.lanlatia.odinn.new_commands.presentation.viewmodels

import java.util.UUID

import net.lanlatia.odinn.commands.presentation.entities.CommandConfirmationUI
import net.lanlatia.odinn.templates.data.model.ConfirmationType

private class ConfirmationTemplateMapper(
    private val model: NewCommandViewModel,
    private val confString: String?
) {
    suspend operator fun invoke(): List<CommandConfirmationUI> {
        // A null string yields an empty list; entries come back in the order the ids are written.
        if (confString == null) return emptyList()
        val confirmation = mutableListOf<CommandConfirmationUI>()
        // Ids without a stored template are skipped.
        confString.split(",").map { it.trim() }.forEach {
            // Pieces are trimmed before parsing, and a piece that is not a valid UUID makes
            // UUID.fromString throw IllegalArgumentException, aborting the whole mapping.
            val confTemplate = model.templatingDao.getConfirmationTemplate(UUID.fromString(it))
            confirmation.add(
                CommandConfirmationUI(
                    id = confTemplate?.id ?: return@forEach,
                    confirmationTypeId = ConfirmationType.valueOf(confTemplate.confirmationTypeId),
                    null,
                    children = model.mapToUiConfirmationTemplate(confTemplate.children)
                )
            )
        }
        return confirmation
    }

}
